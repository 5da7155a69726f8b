/*
 * Runs the app's screens: the main menu, game setup, the high score list, options and the in-game
 * dialogs. New Game opens a mode dialog, the mode buttons open a level picker, and the chosen
 * level goes to game(). game() swaps in the mode's layout, wires the game view's widgets and
 * listeners, and only then initialises and loads the level. Continue takes the same path but loads
 * from the saved record. The static State and gameMode fields are shared by the back key,
 * pause/resume, options and score submission. buildDialog shows every dialog and can pause the
 * game until that dialog is dismissed.
 */
package com.dorrotix.fivecard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrotix.fivecard.data.DataHighScores;
import com.dorrotix.fivecard.data.DataHighScores.HighScores;
import com.dorrotix.fivecard.data.DataHighScores.HighScores.HighScore;
import com.dorrotix.fivecard.data.DataMaxLevel;
import com.dorrotix.fivecard.data.DataOptions;
import com.dorrotix.fivecard.data.DataOptions.Options;
import com.dorrotix.fivecard.data.DataSaveGame;
import com.dorrotix.fivecard.data.SaveGameObject;
import com.dorrotix.fivecard.view.ChallengeView;
import com.dorrotix.fivecard.view.DeckView;
import com.dorrotix.fivecard.view.DialogView;
import com.dorrotix.fivecard.view.FreeView;
import com.dorrotix.fivecard.view.GameView;
import com.dorrotix.fivecard.view.PointsView;
import com.dorrotix.fivecard.view.PokerHands;
import com.dorrotix.fivecard.view.TimerView;
import com.dorrotix.fivecard.view.TournamentView;

public class MainActivity extends Activity {

	/**
	 * State records which screen is showing. onKeyDown, onPause, onResume and the options OK
	 * handler read it to choose back-key and music behaviour.
	 */
	public static final int MENU = 1, GAME = 2, HIGHSCORES = 3;
	public static int State = MENU;

	/**
	 * The mode values are 1, 2 and 4. gameMode stays 0 until a mode button is pressed, and
	 * submitScore returns without doing anything for any value other than these three.
	 */
	public static final int CHALLENGE = 1, FREE = 2, TOURNAMENT = 4;
	public static int gameMode = 0;

	AlertDialog gameModeDialog;
	AlertDialog levelDialog;
	AlertDialog menuDialog;

	LayoutInflater inflater;

	/**
	 * This stays null until the first setGameMode, which is why buildDialog checks it before
	 * pausing or resuming.
	 */
	GameView gameView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Global.init(this);

		inflater = LayoutInflater.from(this);
		mainMenu();
	}

	/**
	 * The menu layout is inflated again and its listeners attached again on every call, so any
	 * handler can return here by calling it.
	 */
	void mainMenu() {
		State = MENU;
		setContentView(R.layout.mainmenu);
		Button btnContinue = (Button) findViewById(R.id.btnContinue);
		Button btnNewGame = (Button) findViewById(R.id.btnNewGame);
		Button btnHighScores = (Button) findViewById(R.id.btnGlobalScores);
		Button btnOptions = (Button) findViewById(R.id.btnOptions);
		Button btnHelp = (Button) findViewById(R.id.btnHelp);

		// The save store is read each time the menu is built. A null record hides Continue, and
		// INVISIBLE keeps the button's space in the layout.
		DataSaveGame.init(this);
		if (DataSaveGame.getRecord() == null) {
			btnContinue.setVisibility(View.INVISIBLE);
		} else {
			btnContinue.setVisibility(View.VISIBLE);
			btnContinue.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					continueGame();
				}
			});
		}

		btnNewGame.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is built on every click and kept in a field, so levelListener can
				// dismiss it once a level is picked.
				gameModeDialog = buildDialog(R.layout.gamemode);
				Button btnChallenge = (Button) gameModeDialog
						.findViewById(R.id.btnChallenge);
				Button btnFree = (Button) gameModeDialog
						.findViewById(R.id.btnFree);
				Button btnTournament = (Button) gameModeDialog
						.findViewById(R.id.btnTournament);
				btnChallenge.setOnClickListener(levelListListener);
				btnFree.setOnClickListener(levelListListener);
				btnTournament.setOnClickListener(levelListListener);
			}
		});

		btnOptions.setOnClickListener(optionsListener);
		btnHighScores.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				highScores();
			}
		});
		btnHelp.setOnClickListener(helpListener);
	}

	/**
	 * Each mode inflates its own layout and casts the gameView found there to that mode's
	 * subclass, so each layout must hold the matching view type. Only challenge and free set
	 * txtLevel. mode must be one of the three constants, because the lines after the switch use
	 * gameView.
	 */
	void setGameMode(int mode) {
		State = GAME;
		gameMode = mode;
		switch (mode) {
		case CHALLENGE:
			setContentView(R.layout.challenge);
			gameView = (GameView) findViewById(R.id.gameView);
			gameView.txtLevel = (TextView) findViewById(R.id.txtLevel);
			ChallengeView challengeView = (ChallengeView) gameView;
			challengeView.setHandsView((PokerHands) findViewById(R.id.handsView));
			break;
		case FREE:
			setContentView(R.layout.free);
			gameView = (GameView) findViewById(R.id.gameView);
			gameView.txtLevel = (TextView) findViewById(R.id.txtLevel);
			FreeView freeView = (FreeView) gameView;
			freeView.setPointsView((PointsView) findViewById(R.id.pointsView));
			break;
		case TOURNAMENT:
			setContentView(R.layout.tournament);
			gameView = (GameView) findViewById(R.id.gameView);
			TournamentView tournamentView = (TournamentView) gameView;
			tournamentView.setTimerView((TimerView) findViewById(R.id.timerView));
			break;
		}
		gameView.deckView = (DeckView) findViewById(R.id.deckView);
		gameView.txtTotalScore = (TextView) findViewById(R.id.txtTotalScore);
		gameView.dialogView = (DialogView) findViewById(R.id.dialogView);

		Button btnUndo = (Button) findViewById(R.id.btnundo);
		Button btnSave = (Button) findViewById(R.id.btnSave);
		Button btnMenu = (Button) findViewById(R.id.btnMenu);

		gameView.btnUndo = btnUndo;
		gameView.btnSave = btnSave;
		btnMenu.setOnClickListener(menuListener);

		// Challenge and free get undo and save handlers that act on the game. Tournament gets
		// handlers that only show a notice dialog.
		if (mode == CHALLENGE || mode == FREE) {
			btnUndo.setOnClickListener(undoListener);
			btnSave.setOnClickListener(saveListener);
		} else if (mode == TOURNAMENT) {
			btnUndo.setOnClickListener(tournamentUndoListener);
			btnSave.setOnClickListener(tournamentSaveListener);
		}

		Sound.playMusic();

		gameView.layoutAds = (FrameLayout) findViewById(R.id.layoutAds);
	}

	/**
	 * setGameMode must run first so that gameView points at the view in the newly inflated layout
	 * before init and loadLevel use it.
	 */
	void game(int mode, int level) {
		setGameMode(mode);
		gameView.init();
		gameView.loadLevel(level, true);
	}

	/**
	 * The mode is taken from the saved record rather than from gameMode. isGameContinue is set
	 * only after the saved state is loaded.
	 */
	void continueGame() {
		SaveGameObject save = DataSaveGame.getRecord();
		if (save != null) {
			setGameMode(save.mode);
			gameView.init();
			gameView.loadLevel(save);
			gameView.isGameContinue = true;
		}
	}

	/**
	 * The checkboxes start from the stored options. Only OK writes them back, so Cancel discards
	 * any changes.
	 */
	void options() {
		final AlertDialog optionsDialog = buildDialog(R.layout.options);
		final CheckBox chkSound = (CheckBox) optionsDialog
				.findViewById(R.id.chkSoundFx);
		final CheckBox chkMusic = (CheckBox) optionsDialog
				.findViewById(R.id.chkMusic);
		final CheckBox chkDisableScores = (CheckBox) optionsDialog
				.findViewById(R.id.chkDisableScores);
		Button btnOk = (Button) optionsDialog.findViewById(R.id.btnOk);
		Button btnCancel = (Button) optionsDialog.findViewById(R.id.btnCancel);

		final Options options = DataOptions.getRecord();
		chkSound.setChecked(options.isSound);
		chkMusic.setChecked(options.isMusic);
		chkDisableScores.setChecked(options.isDisableScores);

		btnOk.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				options.isSound = chkSound.isChecked();
				options.isMusic = chkMusic.isChecked();
				options.isDisableScores = chkDisableScores.isChecked();
				DataOptions.update(options);
				Sound.updateState();
				// Turning music off pauses it at once. Turning it on restarts it only if it is not
				// already playing and a game is showing, so enabling it from the main menu stays
				// silent.
				if (!options.isMusic) {
					Sound.pauseMusic();
				} else {
					if (!Sound.music.isPlaying() && State == GAME) {
						Sound.playMusic();
					}
				}
				optionsDialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				optionsDialog.dismiss();
			}
		});
	}

	/**
	 * The list is rebuilt in a fixed order: challenge, free style, then one row per deck entry.
	 */
	void highScores() {
		State = HIGHSCORES;
		setContentView(R.layout.highsocres);
		LinearLayout layoutHighScores = (LinearLayout) findViewById(R.id.layoutHighScores);
		HighScores scores = DataHighScores.getRecord();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// One params object is shared by every row added below.
		params.topMargin = 10;
		layoutHighScores.addView(
				setHighScoresItem(scores.challenge, getString(R.string.challenge)),
				params);
		layoutHighScores.addView(
				setHighScoresItem(scores.free, getString(R.string.freestyle)),
				params);
		for (int i = 0; i < scores.deck.length; i++) {
			String mode = "";
			// Labels exist only for indices 0 to 4. Any further deck entry would keep the empty
			// label.
			switch (i) {
			case 0:
				mode = getString(R.string.deck1);
				break;
			case 1:
				mode = getString(R.string.deck2);
				break;
			case 2:
				mode = getString(R.string.deck3);
				break;
			case 3:
				mode = getString(R.string.deck4);
				break;
			case 4:
				mode = getString(R.string.deck5);
				break;
			}
			layoutHighScores.addView(setHighScoresItem(scores.deck[i], mode), params);
		}

		Button btnMenu = (Button) findViewById(R.id.btnMenu);
		Button btnClearScores = (Button) findViewById(R.id.btnClearScores);
		btnMenu.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainMenu();
			}
		});
		btnClearScores.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog handlers use the effectively final local dialog captured from this
				// scope.
				AlertDialog dialog = buildDialog(R.layout.dialogclearscores);
				Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
				btnYes.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Clearing stores a new HighScores and calls highScores again, which
						// inflates the screen afresh to show the emptied records.
						HighScores scores = new HighScores();
						DataHighScores.update(scores);
						highScores();
					}
				});
				Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
				btnNo.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * Inflates one score row with no parent view. The caller attaches it with its own layout
	 * params.
	 */
	private View setHighScoresItem(HighScore score, String gameMode) {
		View v = getLayoutInflater().inflate(R.layout.scoreitem, null);
		TextView txtGameMode = (TextView) v.findViewById(R.id.txtGameMode);
		TextView txtName = (TextView) v.findViewById(R.id.txtName);
		TextView txtScore = (TextView) v.findViewById(R.id.txtScore);
		txtGameMode.setText(gameMode);
		txtName.setText(score.name);
		txtScore.setText(String.valueOf(score.score));
		return v;
	}

	/**
	 * With scores disabled the player goes straight back to the menu. Otherwise the current total
	 * is compared with the stored record for the current mode.
	 */
	public void submitScore() {
		if (DataOptions.getRecord().isDisableScores) {
			mainMenu();
		} else {
			final HighScores scores = DataHighScores.getRecord();
			final int highscore;
			if (gameMode == CHALLENGE) {
				highscore = scores.challenge.score;
			} else if (gameMode == FREE) {
				highscore = scores.free.score;
			} else if (gameMode == TOURNAMENT) {
				// Tournament levels are numbered from 1, so deck 3 reads deck[2].
				highscore = scores.deck[gameView.currentLevel - 1].score;
			} else {
				return;
			}
			// Only a strictly higher total opens the name prompt. A tie or a lower score returns
			// to the menu.
			if (gameView.totalScore > highscore) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				final AlertDialog dialog = builder
						.setView(getLayoutInflater().inflate(R.layout.submitscore,
								null)).setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Back closes the prompt and returns to the menu without storing the
						// score.
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							dialog.dismiss();
							mainMenu();
						}
						return false;
					}
				}).create();
				dialog.show();
				final EditText editName = (EditText) dialog
						.findViewById(R.id.editName);
				TextView txtLastHighScore = (TextView) dialog
						.findViewById(R.id.txtLastHighScores);
				TextView txtNewHighScore = (TextView) dialog
						.findViewById(R.id.txtNewHighScores);
				txtLastHighScore.setText(String.valueOf(highscore));
				txtNewHighScore.setText(String.valueOf(gameView.totalScore));
				Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
				Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
				// OK replaces the mode's record with the typed name and the current total, saves
				// it, then shows the high score screen.
				btnOk.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						String name = editName.getText().toString();
						int score = gameView.totalScore;
						if (gameMode == CHALLENGE) {
							scores.challenge = new HighScore(name, score);
						} else if (gameMode == FREE) {
							scores.free = new HighScore(name, score);
						} else if (gameMode == TOURNAMENT) {
							scores.deck[gameView.currentLevel - 1] = new HighScore(name,
									score);
						}
						DataHighScores.update(scores);
						dialog.dismiss();
						highScores();
					}
				});
				btnCancel.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						mainMenu();
					}
				});
			} else {
				mainMenu();
			}
		}
	}

	OnClickListener exitListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * The clicked button's id sets gameMode. An unknown id returns before any dialog is built.
	 */
	OnClickListener levelListListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btnChallenge) {
				gameMode = CHALLENGE;
			} else if (id == R.id.btnFree) {
				gameMode = FREE;
			} else if (id == R.id.btnTournament) {
				gameMode = TOURNAMENT;
			} else {
				return;
			}
			if (gameMode == CHALLENGE || gameMode == FREE) {
				levelDialog = buildDialog(R.layout.selectlevel);
				LinearLayout layoutLevel = (LinearLayout) levelDialog
						.findViewById(R.id.layoutLevel);
				layoutLevel.removeAllViews();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER_HORIZONTAL;
				LinearLayout layout = new LinearLayout(MainActivity.this);
				// The starting value of 1 is replaced by the unlocked level stored for the chosen
				// mode.
				int maxLevel = 1;
				if (gameMode == CHALLENGE) {
					maxLevel = DataMaxLevel.getRecord().challenge;
				} else if (gameMode == FREE) {
					maxLevel = DataMaxLevel.getRecord().free;
				}
				for (int i = 1; i <= 10; i++) {
					Button btn = (Button) inflater.inflate(R.layout.levelbutton, null);
					// The ten buttons are labelled 1, 10, 20, up to 90 (i = 2 gives 10, i = 10
					// gives 90). With a stored maximum of 25, only 1, 10 and 20 stay enabled.
					int level = i == 1 ? 1 : (i - 1) * 10;
					btn.setText(String.valueOf(level));
					if (level > maxLevel) {
						btn.setEnabled(false);
					}
					btn.setOnClickListener(levelListener);
					layout.addView(btn);
					// rows of 1, 2, 3 and 4 buttons
					if (i == 1 || i == 3 || i == 6 || i == 10) {
						// Rows close after buttons 1, 3, 6 and 10. The fresh layout created after
						// the tenth button is never added.
						layoutLevel.addView(layout, params);
						layout = new LinearLayout(MainActivity.this);
					}
				}
			} else {
				// Tournament shows five fixed deck buttons instead of numbered levels.
				levelDialog = buildDialog(R.layout.tournamentlevel);
				levelDialog.findViewById(R.id.btnDeck1).setOnClickListener(
						levelListener);
				levelDialog.findViewById(R.id.btnDeck2).setOnClickListener(
						levelListener);
				levelDialog.findViewById(R.id.btnDeck3).setOnClickListener(
						levelListener);
				levelDialog.findViewById(R.id.btnDeck4).setOnClickListener(
						levelListener);
				levelDialog.findViewById(R.id.btnDeck5).setOnClickListener(
						levelListener);
			}
		}
	};

	/**
	 * Both setup dialogs are closed before the game layout replaces the screen.
	 */
	OnClickListener levelListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			gameModeDialog.dismiss();
			levelDialog.dismiss();

			Button btn = (Button) v;
			int level = 1;
			if (gameMode == CHALLENGE || gameMode == FREE) {
				// For challenge and free, the button's label is the level, so the labels set in
				// levelListListener must stay plain numbers.
				level = Integer.parseInt(btn.getText().toString());
			} else {
				// The deck button ids map to levels 1 to 5. An unmatched id keeps level 1.
				if (btn.getId() == R.id.btnDeck1) {
					level = 1;
				} else if (btn.getId() == R.id.btnDeck2) {
					level = 2;
				} else if (btn.getId() == R.id.btnDeck3) {
					level = 3;
				} else if (btn.getId() == R.id.btnDeck4) {
					level = 4;
				} else if (btn.getId() == R.id.btnDeck5) {
					level = 5;
				}
			}
			game(gameMode, level);
		}
	};

	OnClickListener optionsListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			options();
		}
	};
	OnClickListener helpListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			help();
		}
	};
	OnClickListener undoListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			gameView.undo();
		}
	};
	OnClickListener tournamentUndoListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Passing true pauses the game while this notice is open and resumes it when the
			// notice is dismissed.
			AlertDialog dialog = buildDialog(R.layout.dialogundo, true);
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	};
	OnClickListener saveListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			// This dialog is built without the dismiss listener, so the game is paused here and
			// each way out must resume it or leave the game.
			gameView.pause();
			final AlertDialog saveDialog = buildDialog(R.layout.dialogsave);
			Button btnYes = (Button) saveDialog.findViewById(R.id.btnYes);
			Button btnNo = (Button) saveDialog.findViewById(R.id.btnNo);
			btnYes.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Yes ends the game, saves it, then returns to the menu, where Continue will
					// appear if a record is found.
					gameView.endGame();
					saveDialog.dismiss();
					gameView.save();
					mainMenu();
				}
			});
			btnNo.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveDialog.dismiss();
					gameView.resume();
				}
			});
			// Back behaves like No and resumes play.
			saveDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						saveDialog.dismiss();
						gameView.resume();
					}
					return false;
				}
			});
		}
	};
	OnClickListener tournamentSaveListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			// In tournament, save only shows a notice. The true flag pauses the game until the
			// notice closes.
			AlertDialog saveDialog = buildDialog(R.layout.dialogsave2, true);
			Button btnOk = (Button) saveDialog.findViewById(R.id.btnOk);
			btnOk.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveDialog.dismiss();
				}
			});
		}
	};
	OnClickListener menuListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			menuDialog();
		}
	};

	void help() {
		buildDialog(R.layout.help);
	}

	@Override
	protected void onPause() {
		// When the activity is paused mid-game, music stops. A running game also opens the in-game
		// menu, which pauses it, so returning to the app shows the menu instead of live play.
		if (State == GAME) {
			Sound.pauseMusic();
			if (gameView.gameState == GameView.GAMERUNNING) {
				menuDialog();
			}
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Music restarts only on the game screen.
		if (State == GAME) {
			Sound.playMusic();
		}
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the main menu, Back finishes the activity and still falls through to the default
		// handling. On the game or score screens it is consumed by opening the in-game menu or by
		// returning to the main menu.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (State == MENU) {
				finish();
			} else if (State == GAME) {
				menuDialog();
				return false;
			} else if (State == HIGHSCORES) {
				mainMenu();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sound is released after the framework's own teardown, when the activity is closing.
		Sound.release();
	}

	AlertDialog buildDialog(int viewId) {
		return buildDialog(viewId, false);
	}

	/**
	 * The dialog is shown before its window content is set, because showing an AlertDialog
	 * installs its default content, which would otherwise replace this layout. Callers then find
	 * their buttons through dialog.findViewById.
	 */
	AlertDialog buildDialog(int viewId, boolean isDismissListener) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(viewId);
		if (isDismissListener) {

			// gameView can be null when a dialog is opened from the menu before any game has
			// started.
			if (gameView != null) {
				gameView.pause();
			}

			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (gameView != null) {
						gameView.resume();
					}
				}
			});
		}
		return dialog;
	}

	void menuDialog() {
		// The field is reassigned on each call so that the nested handlers below dismiss the
		// latest menu dialog. Its dismiss listener resumes the game.
		menuDialog = buildDialog(R.layout.menu, true);
		Button btnResume = (Button) menuDialog.findViewById(R.id.btnResume);
		Button btnOptions = (Button) menuDialog.findViewById(R.id.btnOptions);
		Button btnHelp = (Button) menuDialog.findViewById(R.id.btnHelp);
		Button btnEndGame = (Button) menuDialog.findViewById(R.id.btnEndGame);
		Button btnExit = (Button) menuDialog.findViewById(R.id.btnExit);

		btnResume.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuDialog.dismiss();
			}
		});
		btnEndGame.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				final AlertDialog endDialog = buildDialog(R.layout.endgame);
				Button btnYes = (Button) endDialog.findViewById(R.id.btnYes);
				Button btnNo = (Button) endDialog.findViewById(R.id.btnNo);
				// No closes both dialogs. Dismissing the menu resumes the game, and cancel closes
				// the confirmation.
				btnNo.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						menuDialog.dismiss();
						endDialog.cancel();
					}
				});
				btnYes.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The game is ended before the menu dialog is dismissed, so the dismiss
						// listener resumes a game that has already ended.
						gameView.endGame();
						menuDialog.dismiss();
						endDialog.dismiss();
						mainMenu();
					}
				});
			}
		});
		btnOptions.setOnClickListener(optionsListener);
		btnHelp.setOnClickListener(helpListener);

		btnExit.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu dialog is dismissed before the activity finishes.
				menuDialog.dismiss();
				finish();
			}
		});
	}

}
