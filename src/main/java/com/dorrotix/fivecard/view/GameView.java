/*
 * Runs the board of a five-card game: four rows of five spaces, where each tap places the current
 * card from a DeckView. Each placement first snapshots the board for a one-step undo, then fills a
 * space. A full row is scored through GameLogic.checkHand or else locked, and the next card is
 * shifted in from the deck list. Three Handlers drive timed animations (clearing a scored row,
 * covering and uncovering all twenty spaces between levels, dialog changes) by re-posting their
 * own messages. gameState gates both the touch handling and those handlers, and init must run
 * before anything else because it creates the rows, handlers and paints.
 */
package com.dorrotix.fivecard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrotix.fivecard.Global;
import com.dorrotix.fivecard.Image;
import com.dorrotix.fivecard.MainActivity;
import com.dorrotix.fivecard.Resources;
import com.dorrotix.fivecard.Sound;
import com.dorrotix.fivecard.data.DataSaveGame;
import com.dorrotix.fivecard.data.SaveGameObject;
import com.dorrotix.fivecard.game.Card;
import com.dorrotix.fivecard.game.EmptySpace;
import com.dorrotix.fivecard.game.GameLogic;
import com.dorrotix.fivecard.game.Hand;
import com.dorrotix.fivecard.game.Row;
import com.google.ads.GoogleAdView;

import java.util.ArrayList;

public class GameView extends View {

	/**
	 * Values held in gameState; GAMEPAUSE makes the clear, transition and ready handlers park
	 * their message instead of handling it, and ENDGAME stops resume from restoring the earlier
	 * state.
	 */
	public static final int GAMEREADY = 1;
	public static final int GAMERUNNING = 2;
	public static final int LEVELCOMPLETE = 3;
	public static final int GAMEOVER = 4;
	public static final int GAMEPAUSE = 5;
	public static final int ENDGAME = 6;

	private Context mContext;

	/**
	 * Cards still to be dealt, with index 0 drawn next; the two cards on show sit in
	 * deckView.card1 and card2, not in this list.
	 */
	public ArrayList<Card> deck = new ArrayList<Card>();
	/**
	 * After init this holds four rows at the positions of their own Row index, which loadLevel,
	 * onTouchEvent and the handlers rely on when they look a row up by number.
	 */
	protected ArrayList<Row> rows = new ArrayList<Row>(4);
	Handler adHandler;

	public int currentLevel; // 当前难度级数
	public int gameState; // 当前游戏状态
	public int streak = 0; // 连续完成的行数
	public int totalScore = 0; // 游戏总分

	protected ArrayList<Row> lastRows = new ArrayList<Row>(4); // 上次落牌前的状态
	protected Card lastCard = null; // 上次落牌时桌面正在显示的牌
	/**
	 * Score before the last placement, put back by undo.
	 */
	protected int lastTotalScore = 0;
	protected int lastStreak = 0; // streak before the last card

	private boolean isContinue = false;
	protected boolean isGetReadyNext = false; // 单击“下一关”启动新关
	public boolean isGameContinue = false; // 是否继续上一局游戏：用于游戏结束时判断是否要删除保存文件

	public TextView txtLevel;
	public TextView txtTotalScore;
	public FrameLayout layoutAds;

	public Button btnUndo;
	public Button btnSave;

	public DeckView deckView;
	public DialogView dialogView;

	private Paint paintName;
	private Paint paintScore;
	private Paint paintContinue;

	protected Handler clearHandler;
	protected Handler transitionHandler;
	protected Handler readyHandler;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
	}

	public void init() {
		GameLogic.init();

		for (int i = 0; i < 4; i++) {
			rows.add(new Row(i));
		}

		// 行完成后消除时的Handler
		clearHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// Message 100 carries a space index in arg1 and a row index in arg2. Each step
				// empties one space and re-posts itself 80 ms later with the next index, so a row
				// empties left to right. At index 5 it switches to message 101, which 300 ms later
				// drops the row's hand and multiplier so the row can score again. While paused the
				// message is parked instead, which halts the chain until resume.
				if (gameState == GameView.GAMEPAUSE) {
					pauseMsg.copyFrom(msg);
					handlerIndex = 1;
				} else {
					Row row = rows.get(msg.arg2);
					// Once undo has rebuilt this row without a hand, the chain stops here without
					// re-posting.
					if (row.hand != null) {

						if (msg.what == 100) {
							Message msg2 = new Message();
							msg2.what = msg.what;
							msg2.arg2 = msg.arg2;

							if (msg.arg1 < 5) {
								Sound.playSound(Sound.card2);

								EmptySpace space = row.spaces.get(msg.arg1);
								space.card = null;

								msg2.arg1 = msg.arg1 + 1;
								clearHandler.sendMessageDelayed(msg2, 80);
							} else {
								msg2.what = 101;
								clearHandler.sendMessageDelayed(msg2, 300);
							}
						} else if (msg.what == 101) {

							row.hand = null;
							row.multiple = 0;
						}

						invalidate();
					}
					super.handleMessage(msg);
				}
			}
		};

		transitionHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				if (gameState == GameView.GAMEPAUSE) {
					pauseMsg.copyFrom(msg);
					handlerIndex = 2;
				} else {

					int i, j;
					// Message 10 starts the level-complete sequence only if the state is still
					// LEVELCOMPLETE when it arrives.
					if (msg.what == 10) {
						if (gameState == GameView.LEVELCOMPLETE) {
							levelComplete();
						}
					} else if (msg.what == 100) {
						i = msg.arg1;
						j = msg.arg2;
						rows.get(i - 1).spaces.get(j - 1).isCover = true;

						// Messages 100 and 200 walk the board with a 1-based row in arg1 and
						// column in arg2. The product is below 20 on every space but the last, row
						// 4 column 5, so it marks the end of the walk; for example, after (3,5)
						// the next step is (4,1).
						if (i * j < 20) { // 没有结束
							Sound.playSound(Sound.card2);

							if (j < 5)
								j++;
							else {
								j = 1;
								i++;
							}

							Message m = new Message();
							m.what = 100;
							m.arg1 = i;
							m.arg2 = j;
							transitionHandler.sendMessageDelayed(m, 80);
						} else {
							// With every space covered, the rows are reset under the card backs.
							dialogView.animateHide();
							addBonus();
							clear();
						}
						invalidate();
					} else if (msg.what == 11) {
						// 准备下一关
						isGetReadyNext = true;
						invalidate();
					} else if (msg.what == 101) {
						// 提示下一关
						dialogView.animateHide();
						// Reached from a tap once isGetReadyNext is set. nextLevel runs at once,
						// while the uncover walk starts 500 ms later.
						dialogView.setState(DialogView.NEXT);

						Message m = new Message();
						m.what = 200;
						m.arg1 = 1;
						m.arg2 = 1;
						transitionHandler.sendMessageDelayed(m, 500);

						nextLevel();
					} else if (msg.what == 200) {
						i = msg.arg1;
						j = msg.arg2;
						rows.get(i - 1).spaces.get(j - 1).isCover = false;

						if (i * j < 20) {// 没有结束
							Sound.playSound(Sound.card2);

							if (j < 5)
								j++;
							else {
								j = 1;
								i++;
							}

							Message m = new Message();
							m.what = 200;
							m.arg1 = i;
							m.arg2 = j;
							transitionHandler.sendMessageDelayed(m, 80);
						} else {
							// With every space uncovered, readyHandler starts play.
							readyHandler.sendEmptyMessage(200);
						}

						invalidate();
					} else if (msg.what == 300) {
						// An arg1 of 100 picks the round-over dialog. gameOver posts an empty
						// message 300, whose arg1 is 0, so it gets the game-over dialog.
						if (msg.arg1 == 100) {
							dialogView.setState(DialogView.ROUNDOVER);
						} else {
							dialogView.setState(DialogView.GAMEOVER);
						}
						// Message 301 arrives 1.5 s later and sets isContinue, which makes onDraw
						// show the continue prompt and lets a tap submit the score.
						transitionHandler.sendEmptyMessageDelayed(301, 1500);
					} else if (msg.what == 301) {
						isContinue = true;
						invalidate();
					}
					super.handleMessage(msg);
				}
			}
		};

		readyHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				if (gameState == GameView.GAMEPAUSE) {
					pauseMsg.copyFrom(msg);
					handlerIndex = 0;
				} else {

					// Message 200 ends a level transition by starting play; message 300, posted by
					// startGame 1.5 s later, hides the GO dialog.
					if (msg.what == 200) {
						dialogView.animateHide();
						startGame();
					} else if (msg.what == 300) {
						dialogView.animateHide();
					}

					super.handleMessage(msg);
				}
			}
		};

		adHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// This handler has no pause check. It removes the ad that setAdView placed 25 s
				// earlier.
				if (msg.what == 100) {
					layoutAds.removeAllViews();
				}
			}

		};

		paintName = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		paintName.setTextSize(12);
		paintName.setTextAlign(Paint.Align.CENTER);
		paintName.setColor(Color.rgb(255, 206, 8));
		paintName.setStyle(Paint.Style.FILL_AND_STROKE);
		paintName.setTypeface(Typeface.SANS_SERIF);

		// paintScore and paintContinue copy paintName's settings and change only the colour, plus
		// a larger size for the continue prompt.
		paintScore = new Paint(paintName);
		paintScore.setColor(Color.rgb(252, 252, 252));

		paintContinue = new Paint(paintName);
		paintContinue.setColor(Color.rgb(255, 210, 0));
		paintContinue.setTextSize(20);

		gameState = GAMEREADY;
	}

	/***** 以下是游戏开始、暂停、停止等方法和游戏主流程程序段 *****/

	void startGame() {
		gameState = GAMERUNNING;

		dialogView.setState(DialogView.GO);
		readyHandler.sendEmptyMessageDelayed(300, 1500);
		btnSave.setEnabled(true);
	}

	/**
	 * Sets the level and clears the undo card, which disables both buttons; rows and deck are left
	 * as they are.
	 */
	public void loadLevel(int level, boolean isFirst) {
		btnUndo.setEnabled(false);
		btnSave.setEnabled(false);

		currentLevel = level;
		lastCard = null;

		if (txtLevel != null)
			txtLevel.setText(String.valueOf(currentLevel));
	}

	/**
	 * Restores a saved game. The save lists only rows that held cards, so each saved Row replaces
	 * the entry at its own index and the others keep what rows already holds. The undo snapshot is
	 * rebuilt from four fresh rows for the same reason. streak is restored only with the undo
	 * data, matching saveBase, which writes it only when lastCard is set.
	 */
	public void loadLevel(SaveGameObject save) {
		int i;

		// 加载上次落牌前的状态
		if (save.lastCard != null) {
			btnUndo.setEnabled(true);
			lastCard = save.lastCard;

			lastRows = new ArrayList<Row>();
			for (i = 0; i < 4; i++) {
				lastRows.add(new Row(i));
			}
			int size = save.lastRows.size();
			for (i = 0; i < size; i++) {
				Row row = save.lastRows.get(i);
				lastRows.remove(row.index);
				lastRows.add(row.index, row);
			}

			streak = save.streak;
			lastStreak = save.lastStreak;
			lastTotalScore = save.lastScore;

			deckView.lastCount = save.lastCount;
		} else {
			btnUndo.setEnabled(false);
		}

		currentLevel = save.level;
		totalScore = save.score;

		txtTotalScore.setText(String.valueOf(totalScore));

		// saveBase put the two cards on show at the front of this list.
		deck = save.cards;

		// 加载排列状态
		int size = save.rows.size();
		for (i = 0; i < size; i++) {
			Row row = save.rows.get(i);
			rows.remove(row.index);
			rows.add(row.index, row);
		}

		if (txtLevel != null)
			txtLevel.setText(String.valueOf(currentLevel));
	}

	void dealDeck() {
		if (deckView != null) {
			deckView.count = deck.size();
			// count is taken before the cards are removed; with one card left there is no next card.
			deckView.card1 = deck.remove(0);
			if (!deck.isEmpty())
				deckView.card2 = deck.remove(0);
			else
				deckView.card2 = null;
			deckView.invalidate();
		}
	}

	protected void clear() {
		// Resets all four rows; it runs while the rows are hidden under card backs at level end.
		for (int i = 0; i < 4; i++) {
			rows.get(i).reset();
		}
	}

	protected void nextLevel() {
		// Level 100 is the last; past it nextLevel does nothing.
		if (currentLevel < 100) {
			saveMaxLevel();
			loadLevel(currentLevel + 1, false);
		}
	}

	void saveMaxLevel() {

	}

	/***** 以下是处理游戏主流程方法 *****/

	void dealCard() {
		// Shifts the next card into the current slot and draws a new next card from the front of
		// deck; an empty deck leaves that slot null. The game ends once deckView.count is 0 or
		// below; otherwise the deal animation starts.
		deckView.dealCount();

		if (deckView.card2 != null)
			deckView.card1 = deckView.card2;
		else
			deckView.card1 = null;

		if (!deck.isEmpty())
			deckView.card2 = deck.remove(0);
		else
			deckView.card2 = null;

		if (deckView.count <= 0)
			gameOver(Resources.StrCard);
		else
			deckView.startDeal();

		deckView.postInvalidate();
	}

	void gameOver(String msg) {
		setAdView();
		Sound.pauseMusic();
		gameState = GAMEOVER;
		deckView.stop();

		// The state becomes GAMEOVER before message 300 is posted, so the transition handler shows
		// the dialog unless the game is paused.
		dialogView.gameOverMsg = msg;
		btnSave.setEnabled(false);
		btnUndo.setEnabled(false);

		transitionHandler.sendEmptyMessageDelayed(300, 800);

		// The save file is deleted only when this game was resumed from it, and the flag is then
		// cleared so it is deleted once.
		if (isGameContinue) {
			DataSaveGame.delete();
			isGameContinue = false;
		}

		Sound.playSound(Sound.gameover);
	}

	void checkOutOfEmptySpace() {
		Row row;
		boolean isOutOfEmptySpace = true;

		// The game ends only when all four rows are locked; one unlocked row keeps it going.
		for (int i = 0; i < 4; i++) {
			row = rows.get(i);
			if (!row.isLock) {
				isOutOfEmptySpace = false;
				break;
			}
		}

		if (isOutOfEmptySpace) {
			gameOver(Resources.StrSpace);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final int action = event.getAction();

		switch (action) {

		case MotionEvent.ACTION_DOWN:
			if (gameState == GAMERUNNING) {
				// 落牌
				int y = (int) event.getY();
				int x = (int) event.getX();

				// Each row band is a card plus a margin above and below it. With a margin of 5 and
				// a card height of 60 the band is 70, so a tap at y=150 falls in row 2.
				int rowHeight = Card.TopMargin * 2 + Card.CardHeight;

				int rowIndex = y / rowHeight;

				// Taps below the fourth row are ignored.
				if (rowIndex < 0 || rowIndex >= 4)
					break;

				Row row = rows.get(rowIndex);
				if (row.isLock) {
					Sound.playSound(Sound.errpos);
					// Returning false here skips super.onTouchEvent.
					return false;
				}

				for (int i = 0; i < 5; i++) {
					EmptySpace space = row.spaces.get(i);

					// A hit handles the tap and breaks out; a tap that misses every space reaches
					// the last index and gets the error sound.
					if (space.dstRect.contains(x, y)) { // 允许落牌

						if (space.card != null) {
							Sound.playSound(Sound.errpos);
						} else {
							if (deckView.card1 != null) {
								Sound.playSound(Sound.card);
								// The snapshot must be taken before the card is placed so that
								// undo returns to the board as it was before this tap.
								recordLastMove(); // 记录上一次操作前的状态

								space.card = deckView.card1;

								btnUndo.setEnabled(true);

								// 行未完成
								if (row.hand == null) {
									// 检测是否已经完成
									Hand hand = checkHand(rowIndex);
									if (hand != null) {
										// checkHand sets streak to 0 whenever the card leaves its
										// row unfinished or invalid, so streak counts back-to-back
										// placements that each complete a valid hand. Sounds exist
										// for the first four. For example, a hand worth 50
										// completed third in a run adds 150.
										streak++;

										if (streak > 0 && streak <= 4) {
											Sound.playSound(Sound.hand[streak - 1]);
										}

										row.hand = hand;
										row.multiple = streak;

										totalScore += row.hand.score
												* (row.multiple == 0 ? 1
														: row.multiple);
										txtTotalScore.setText(String
												.valueOf(totalScore));

										Message msg = new Message();
										msg.what = 100;
										msg.arg1 = 0;
										msg.arg2 = rowIndex;
										// Clearing starts 1 s later so that the scored row stays
										// visible.
										clearHandler.sendMessageDelayed(msg, 1000);

										// 游戏是否结束
										checkTheGame();
									} else { // 未完成，检测是否空位已花完
										checkOutOfEmptySpace();
									}
								}

								// dealCard can itself end the game when the count runs out.
								dealCard();
								invalidate();
							}
						}
						break;
					} else if (i >= 4) {
						Sound.playSound(Sound.errpos);
					}

				}
			} else if (gameState == LEVELCOMPLETE && isGetReadyNext) {
				isGetReadyNext = false;
				transitionHandler.sendEmptyMessage(101);
			} else if (gameState == GAMEOVER && isContinue) {
				((MainActivity) mContext).submitScore();
			}
			break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Collects the row's five cards; an empty space returns null at once. A full row that
	 * GameLogic rejects is locked for the rest of the level. Either null path resets streak.
	 */
	protected Hand checkHand(int index) {
		Row row;
		ArrayList<Card> cards = new ArrayList<Card>();

		Hand hand;
		row = rows.get(index);
		EmptySpace space;

		for (int i = 0; i < 5; i++) {
			space = row.spaces.get(i);
			if (space.card != null) {
				cards.add(space.card);
			} else {
				if (streak > 0)
					streak = 0;
				return null;
			}
		}

		hand = GameLogic.checkHand(cards);
		if (hand == null) {
			if (streak > 0)
				streak = 0;
			row.isLock = true;
			Sound.playSound(Sound.errpos);
		}

		return hand;
	}

	protected void checkTheGame() {
	}

	protected void levelComplete() {
		setAdView();
		Sound.playMedia(Sound.levelcomplete);
		deckView.stop();

		dialogView.setState(DialogView.COMPLETE);

		Message msg = new Message();
		msg.what = 100;
		msg.arg1 = 1;
		msg.arg2 = 1;
		transitionHandler.sendMessageDelayed(msg, 300);
	}

	protected void addBonus() {
	}

	public void undo() {
		// Undo reaches back one step only: it nulls lastRows, so a second call returns here.
		if (lastRows == null)
			return;

		btnUndo.setEnabled(false);

		deckView.undo();

		// 撤销行排列状态
		rows.clear();
		for (int i = 0; i < 4; i++) {
			rows.add(new Row(lastRows.get(i)));
		}

		if (lastCard != null) {
			// This reverses dealCard: the next card goes back to the front of deck, the current
			// card becomes the next one, and the card shown before the tap returns.
			deck.add(0, deckView.card2);
			deckView.card2 = deckView.card1;
			deckView.card1 = lastCard;

			lastCard = null;
			deckView.invalidate();
		}

		totalScore = lastTotalScore;
		txtTotalScore.setText(String.valueOf(totalScore));

		streak = lastStreak;

		lastRows = null;

		subViewUndo();
		invalidate();
	}

	void subViewUndo() {}

	/**
	 * Rows that hold a scored hand are stored as fresh empty rows because clearHandler is about to
	 * empty them, so undo does not bring a scored row back.
	 */
	void recordLastMove() {
		deckView.record();

		lastRows = new ArrayList<Row>(4);
		for (int i = 0; i < 4; i++) {
			if (rows.get(i).hand != null) {
				lastRows.add(new Row(i));
			} else {
				lastRows.add(new Row(rows.get(i)));
			}
		}

		lastCard = deckView.card1;
		lastTotalScore = totalScore;
		lastStreak = streak;
	}

	/**
	 * Holds at most one parked handler message; a second message parked during the same pause
	 * replaces it. handlerIndex records its handler: 0 ready, 1 clear, 2 transition.
	 */
	Message pauseMsg = new Message();
	int handlerIndex = -1;
	int lastGameState;

	public void pause() {
		lastGameState = gameState;
		gameState = GAMEPAUSE;
	}

	/**
	 * The parked message is sent with no delay, so whatever delay was left is dropped. Setting
	 * what to 0 stops it from being replayed on a later resume.
	 */
	public void resume() {
		if (gameState != ENDGAME) {
			gameState = lastGameState;
			if (pauseMsg.what > 0) {
				Message msg = new Message();
				msg.copyFrom(pauseMsg);
				if (handlerIndex == 0) {
					readyHandler.sendMessage(msg);
				} else if (handlerIndex == 1) {
					clearHandler.sendMessage(msg);
				} else if (handlerIndex == 2) {
					transitionHandler.sendMessage(msg);
				}
				pauseMsg.what = 0;
			}
		}
	}

	public void endGame() {
		gameState = ENDGAME;

		Sound.pauseMusic();
	}

	public void save() {
	}

	/**
	 * Fills obj from the live state. It puts the two shown cards back at the front of deck, and
	 * obj.cards is that same list. Only rows with cards and no scored hand are saved; undo data
	 * goes in only when lastCard is set.
	 */
	void saveBase(SaveGameObject obj) {
		obj.score = totalScore;
		obj.count = deckView.count;
		if (deckView.card2 != null)
			deck.add(0, deckView.card2);
		if (deckView.card1 != null)
			deck.add(0, deckView.card1);
		obj.cards = deck;

		obj.level = currentLevel;

		int size = rows.size();
		for (int i = 0; i < size; i++) {
			Row row = rows.get(i);
			if (row.hand == null) {
				boolean isAdd = false;
				for (EmptySpace space : row.spaces) {
					if (space.card != null) {
						isAdd = true;
						break;
					}
				}

				if (isAdd) {
					obj.rows.add(row);
				}
			}
		}

		if (lastCard != null) {
			obj.streak = streak;
			obj.lastStreak = lastStreak;
			obj.lastCount = deckView.lastCount;
			obj.lastScore = lastTotalScore;

			size = lastRows.size();
			for (int i = 0; i < size; i++) {
				Row row = lastRows.get(i);
				boolean isAdd = false;
				for (EmptySpace space : row.spaces) {
					if (space.card != null) {
						isAdd = true;
						break;
					}
				}

				if (isAdd) {
					obj.lastRows.add(row);
				}
			}
		}

		obj.lastCard = lastCard;
	}

	protected void setAdView() {
		// Replaces any current ad and schedules its removal 25 s later through adHandler.
		layoutAds.removeAllViews();
		GoogleAdView adView = Global.createAdView();
		layoutAds.addView(adView);
		adView.showAds(Global.createAdSenseSpec());

		adHandler.sendEmptyMessageDelayed(100, 25000);
	}

	/*** 以下几个函数用于维护界面画面 ***/

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int measureSpec) {
		return getMeasurement(measureSpec, Card.LeftMargin * 10 + 250);
	}

	private int measureHeight(int measureSpec) {
		return getMeasurement(measureSpec, Card.TopMargin * 8 + 276);
	}

	/**
	 * EXACTLY takes the parent's size, AT_MOST caps the preferred size by it (a preferred 300
	 * against a limit of 280 gives 280), and UNSPECIFIED takes the preferred size.
	 */
	private int getMeasurement(int measureSpec, int preferred) {
		int specSize = MeasureSpec.getSize(measureSpec);
		int measurement = 0;

		switch (MeasureSpec.getMode(measureSpec)) {
		case MeasureSpec.EXACTLY:
			// 严格设置，父元素强迫元素达到这个设定值
			measurement = specSize;
			break;
		case MeasureSpec.AT_MOST:
			// 父元素决定自元素能取到的最大值
			measurement = Math.min(preferred, specSize);
			break;
		case MeasureSpec.UNSPECIFIED:
			measurement = preferred;
			break;
		}

		return measurement;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		EmptySpace space;
		for (int i = 0; i < 4; i++) {
			Row row = rows.get(i);
			for (int j = 0; j < 5; j++) {
				space = row.spaces.get(j);
				if (space.card != null)
					canvas.drawBitmap(
							Image.imgCard[space.card.suit - 1][space.card.rank - 1],
							null, space.dstRect, null);
			}

			if (row.isLock) {
				for (int j = 0; j < 5; j++) {
					space = row.spaces.get(j);
					// The lock bitmap is centred on each space of a locked row: half the spare
					// width and height is added to the space's corner.
					canvas.drawBitmap(
							Image.imgLock,
							space.x
									+ (space.dstRect.width() - Image.imgLock
											.getWidth()) / 2,
							space.y
									+ (space.dstRect.height() - Image.imgLock
											.getHeight()) / 2, null);
				}
			} else {
				if (row.hand != null) {
					float x = (row.rect.width() - Image.imgScore.getWidth()) / 2;
					float y = (row.rect.height() - Image.imgScore.getHeight())
							/ 2 + row.rect.top;
					// The badge follows the multiplier: below 2 single, then double, triple and
					// quadruple. Above 4 no badge is drawn, but the name and score still are.
					if (row.multiple < 2) {
						canvas.drawBitmap(Image.imgScore, x, y, null);
					} else if (row.multiple == 2) {
						canvas.drawBitmap(Image.imgDoubleScore, x, y, null);
					} else if (row.multiple == 3) {
						canvas.drawBitmap(Image.imgTripleScore, x, y, null);
					} else if (row.multiple == 4) {
						canvas.drawBitmap(Image.imgQuadrupleScore, x, y, null);
					}

					canvas.drawText(row.hand.name, row.rect.width() / 2,
							row.rect.height() / 2 + row.rect.top - 3, paintName);

					// The score shown is the hand score times the multiplier, with 0 counted as 1,
					// the same value that was added to totalScore.
					canvas.drawText(
							String.valueOf(row.hand.score
									* (row.multiple == 0 ? 1 : row.multiple)),
							row.rect.width() / 2, row.rect.height() / 2
									+ row.rect.top + paintScore.getTextSize()
									- 2, paintScore);
				}
			}
		}

		if (gameState == LEVELCOMPLETE) {
			for (int i = 0; i < 4; i++) {
				Row row = rows.get(i);
				for (int j = 0; j < 5; j++) {
					space = row.spaces.get(j);
					if (space.isCover)
						canvas.drawBitmap(Image.imgPokerBack, null, space.dstRect,
								null);
				}

			}

			if (isGetReadyNext) {
				// The prompt is centred on the preferred width and placed below the dialog,
				// measured from half the preferred height.
				canvas.drawText(Resources.StrContinue,
						(Card.LeftMargin * 10 + 250) / 2,
						(Card.TopMargin * 8 + 276) / 2
								+ dialogView.getHeight() + 20, paintContinue);
			}
		} else if (gameState == GAMEOVER && isContinue) {
			canvas.drawText(Resources.StrContinue,
					(Card.LeftMargin * 10 + 250) / 2,
					(Card.TopMargin * 8 + 276) / 2
							+ dialogView.getHeight() + 20, paintContinue);
		}
	}

}
