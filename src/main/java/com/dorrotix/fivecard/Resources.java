/*
 * Loads the game's user-visible text from Android string resources into public static fields, so
 * drawing and scoring code can read it without a Context. init must run once with a Context before
 * any field is read, and until then every field is null. Calling init again overwrites all fields
 * with freshly resolved strings.
 */
package com.dorrotix.fivecard;

import android.content.Context;

/**
 * @描述 该类用来存储字符串的加载
 */
public class Resources {

    // 字符串(Scoring Game Strings)
    public static String StrCard;
    public static String StrTime;
    public static String StrSpace;
    public static String Pair;
    public static String Two;
    public static String Three;
    public static String Straight;
    public static String Flush;
    public static String Full;
    public static String Four;
    /**
     * The hand-rank labels run from Pair up to Five, and each is set only in init.
     */
    public static String Straightflush;
    public static String Royalflush;
    public static String Five;
    public static String StrContinue;
    public static String StrSecondBonus;
    public static String StrCardBonus;
    public static String StrTimer;
    public static String StrPointsEarn;
    public static String StrPointsNeeded;
    public static String StrTournamentDeck;
    public static String StrBestScore;
    public static String StrReadyNextLevel;

    /**
     * Resolves each resource with getString, which uses the Context's current locale. Two holds
     * the twopair text and Three the threeofakind text, so check this mapping before reusing a
     * field.
     */
    public static void init(Context context) {
        StrCard = context.getString(R.string.ranoutcard);
        StrTime = context.getString(R.string.ranouttime);
        StrSpace = context.getString(R.string.ranoutspace);
        Pair = context.getString(R.string.pair);
        Two = context.getString(R.string.twopair);
        Three = context.getString(R.string.threeofakind);
        Straight = context.getString(R.string.Straight);
        Flush = context.getString(R.string.flush);
        Full = context.getString(R.string.fullhouse);
        Four = context.getString(R.string.fourofakind);
        Straightflush = context.getString(R.string.straightflush);
        Royalflush = context.getString(R.string.royalflush);
        Five = context.getString(R.string.fiveofakind);
        StrContinue = context.getString(R.string.presscontinue);
        StrSecondBonus = context.getString(R.string.secondbonus);
        StrCardBonus = context.getString(R.string.cardbonus);
        StrTimer = context.getString(R.string.timer);
        StrPointsEarn = context.getString(R.string.pointsearn);
        StrPointsNeeded = context.getString(R.string.pointsneeded);
        StrTournamentDeck = context.getString(R.string.tournamentdeck);
        StrBestScore = context.getString(R.string.bestscore);
        StrReadyNextLevel = context.getString(R.string.readynextlevel);

    }
}
