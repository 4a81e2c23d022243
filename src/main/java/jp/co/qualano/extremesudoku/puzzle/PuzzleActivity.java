/*
 * Runs the play screen for one puzzle. onCreate looks up the puzzle row by the intent's puzzle_id,
 * wraps it in a PuzzleGame, and reads the stored keyboard, hold and input settings into modes on
 * the game. It then hands that one game object to the header, board and keyboard views. All views
 * stay hidden until the window gains focus, when resizeLayouts sizes the board and keyboard from
 * the measured container and the views are shown. Pause, resume and destroy switch the game
 * status, pause or reload the ads, and queue state saves on a serial executor. exitWithAd and
 * openNextPuzzle leave the screen.
 */
package jp.co.qualano.extremesudoku.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import ads.AdListenerBase;
import ads.InterstitialAds;
import ads.RewardedAds;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;

import app.db.schema.DatabaseConfig;
import app.db.schema.PuzzleQuery;

import dialog.LoadingDialog;

import enums.InputModes;

import java.util.Random;

import jp.co.qualano.extremesudoku.R;
import jp.co.qualano.extremesudoku.ad.BannerAdView;
import jp.co.qualano.extremesudoku.data.Puzzle;
import jp.co.qualano.extremesudoku.help.HelpActivity;
import jp.co.qualano.extremesudoku.puzzle.puzzleview.PuzzleView;

import listener.ButtonClickListener;

import org.jetbrains.annotations.NotNull;

import app.db.schema.Database;

import timber.log.Timber;

import util.AppSettings;
import util.UiUtils;

public class PuzzleActivity extends Activity {
    /**
     * The stored settings are ordinals, indexed with values()[...], so reordering these constants
     * changes what saved settings mean. A stored None is treated as Line3 both in onCreate and in
     * logSettings.
     */
    public enum KeyboardType { None, Line3, Line2, Line2Legacy }
    public enum HoldMode { Normal, Hold }
    /**
     * Passed when openNextPuzzle starts the next puzzle screen.
     */
    public static final int requestCode = 0;

    public ViewGroup container;
    public HeaderLayout header;
    public PuzzleView puzzleView;
    public KeyboardLayout keyboardLayout;
    public KeyboardCompletedLayout keyboardCompletedLayout;
    public ImageButton actionButton;
    public BannerAdView bannerAd;
    public InterstitialAds interstitialAds;
    public RewardedAds rewardedAds;
    public Handler handler;
    public PuzzleGame game;
    /**
     * The last positive top offset of the visible display frame. resizeLayouts falls back on it
     * when the frame reports 0.
     */
    public int statusBarHeight = 0;

    /**
     * Value picked from InputModes.values(2) by the stored index. In onCreate, 1 selects entryMode
     * 1 and any other value selects entryMode 2, unless the keyboard is Line2Legacy.
     */
    public int inputMode;
    public HoldMode holdMode;
    public KeyboardType keyboardType = KeyboardType.None;
    public AppSettings settings;
    public Database database;

    public LoadingDialog loadingDialog = null;
    public final InterstitialListener interstitialListener = new InterstitialListener();
    public final AdListenerBase rewardedListener = new AdListenerBase() {};

    /**
     * Reads the three stored indices again instead of using the fields, so it reports the settings
     * as saved at the time of the call. This matters in onDestroy, where settings may have changed
     * since onCreate.
     */
    public final void logSettings() {
        KeyboardType kt = KeyboardType.values()[settings.getInt("settings_keyboard")];
        int im = InputModes.values(2)[settings.getInt("settings_input_mode")];
        HoldMode hm = HoldMode.values()[settings.getInt("settings_hold_mode")];
        if (kt == KeyboardType.None) kt = KeyboardType.Line3;
        var firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setUserProperty("settings_keyboard", kt.toString().toLowerCase());
        firebaseAnalytics.setUserProperty("settings_input_mode", InputModes.name(im).toLowerCase());
        firebaseAnalytics.setUserProperty("settings_hold_mode", hm.toString().toLowerCase());
        Timber.d(
                "set Firebase User Property. settings_keyboard:%s settings_input_mode:%s settings_hold_mode:%s",
                kt.toString().toLowerCase(),
                InputModes.name(im).toLowerCase(),
                hm.toString().toLowerCase());
    }

    /**
     * Shows the loading dialog and queues a save unless the game is finished. FinishTask is posted
     * 100 ms later on the handler rather than run at once.
     */
    public final void exitWithAd() {
        showLoadingDialog();
        if (game.status != PuzzleGame.GameStatus.Finished) {
            // Saves run one at a time on AsyncTask's serial executor, so this one runs after any
            // save already queued by saveState.
            AsyncTask.SERIAL_EXECUTOR.execute(new SaveStateTask(this));
        }
        handler.postDelayed(new FinishTask(this), 100L);
    }

    public final void resetPuzzleView() {
        puzzleView.invalidateViews();
    }

    /**
     * Stops the header timer, clears its running flag and shows the stored play time of the
     * header's game.
     */
    public final void resetHeader() {
        header.timer.cancel();
        header.timerRunning = false;
        header.playTimeText.setText(UiUtils.formatPlayTime(header.game.puzzle.playtime, header.context));
    }

    /**
     * Tries at most puzzleCount ids in the range 1..puzzleCount, wrapping past the end, and skips
     * rows whose status is "2". Example without random: count 5, current id 4 tries 5, 1, 2, 3 and
     * then 4 itself last. With random, a first pick of 3 continues 4, 5, 1, 2. If every try fails,
     * a message is shown and the screen stays.
     */
    public final void openNextPuzzle(boolean isRandom) {
        Random random = new Random();
        int puzzleCount = new PuzzleQuery(database.config.getConnection())
                .count();
        Puzzle nextPuzzle = null;
        int counter = 0;
        int nextPuzzleId = game.puzzle.puzzleId;
        do {
            // Only the first pick is random; the rest walk on from it, so each id is tried once.
            if (isRandom && counter == 0) {
                // nextInt(puzzleCount) gives 0..count-1, and the +1 shifts it to 1..count.
                nextPuzzleId = random.nextInt(puzzleCount)+1;
            } else {
                nextPuzzleId++;
                if (nextPuzzleId>puzzleCount) nextPuzzleId=1;
            }
            PuzzleQuery query = new PuzzleQuery(database.config.getConnection());
            PuzzleQuery idQuery = query.where(query.schema.puzzleId, "=", nextPuzzleId);
            // Status is compared as the string "2", so only rows with that exact value are
            // skipped.
            PuzzleQuery selector = idQuery.where(idQuery.schema.status, "<>", "2").limit(1L);
            // get(0) is only reached after count() shows a matching row.
            nextPuzzle = selector.count() > 0 ? selector.get(0L) : null;
            Timber.d("puzzleId:%d counter:%d", nextPuzzleId, counter);
        } while (nextPuzzle==null && ++counter<puzzleCount);
        if (nextPuzzle==null) {
            UiUtils.showMessage(this, R.string.puzzle_not_exists);
        } else {
            // Starts a fresh instance of this activity for the chosen id and finishes this one, so
            // only one puzzle screen stays on the stack.
            var intent = new Intent(PuzzleActivity.this, PuzzleActivity.class);
            intent.putExtra("puzzle_id", nextPuzzleId);
            startActivityForResultSafely(PuzzleActivity.this, intent, requestCode);
            PuzzleActivity.this.finish();
        }
    }

    /**
     * Uses the container's measured size, so it must run after layout. It is called from
     * onWindowFocusChanged and after the layout pass that follows a configuration change.
     */
    public final void resizeLayouts() {
        int containerWidth = container.getMeasuredWidth();
        int containerHeight = container.getMeasuredHeight();
        int dpContainerWidth = UiUtils.pxToDp(this, containerWidth);
        int dpContainerHeight = UiUtils.pxToDp(this, containerHeight);

        Rect rectangle = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // When the visible frame has a positive top, it is remembered. When the top is 0, the last
        // remembered status bar height is taken off the container height instead.
        int _statusBarHeight = rectangle.top;
        if (_statusBarHeight>0) {
            statusBarHeight = _statusBarHeight;
        } else {
            containerHeight = containerHeight - statusBarHeight;
        }
        int headerHeight = (int)getResources().getDimension(R.dimen.puzzle_layout_header_height);
        int bannerAdHeight = bannerAd == null ? 0 : bannerAd.getLayoutParams().height;
        int puzzleMargin = 0;   // パズルの上下の余白

        // Sets the keyboard's row layout before its size is computed below.
        keyboardLayout.setLayout(keyboardType);
        // 縦横画面分岐
        int keyboardWidth = containerWidth;
        int puzzleBoardSize;    // 盤面の幅と高さ
        int keyboardHeight;
        // Landscape, for example: container 2000x1000 px, header 100, banner 100 gives a square
        // board of 800 and a keyboard of 1200x800 beside it.
        if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
            // 横向き
            // 盤面は正方形のため、画面高さに合わせる
            keyboardHeight = containerHeight - headerHeight - bannerAdHeight;
            // キーボードは盤面の残りの幅を使う
            keyboardWidth = keyboardWidth - keyboardHeight;
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            UiUtils.pxToDp(this, size.y);
            puzzleBoardSize = keyboardHeight;
        } else {
            // 縦向き
            // 600dp以上は盤面に余白を持たせる
            if (dpContainerWidth>=600) {
                // For a container 1000 px wide, the keyboard becomes 900 px and the margin 45 px.
                // The margin is taken from the already reduced width.
                keyboardWidth = (int)(keyboardWidth*0.9);
                puzzleMargin = (int)(keyboardWidth*0.05);
            }
            int contentHeight = containerHeight - headerHeight;
            // The height left under a square board as wide as the keyboard. Example: 1080x1920
            // container under 600dp, header 150, banner 150 gives contentHeight 1770 and
            // keyboardArea 1770-1080-150 = 540.
            int keyboardArea = contentHeight - keyboardWidth - puzzleMargin * 2 - bannerAdHeight;
            int keyboardHeightRef = (int)getResources().getDimension(R.dimen.puzzle_layout_keyboard_cell_height);
            // Line3 needs three cell heights and every other type needs two. With a 200 px cell,
            // Line3 needs 600.
            int keyboardStatusHeight = keyboardHeightRef * 2;
            if (keyboardType == KeyboardType.Line3) keyboardStatusHeight = keyboardHeightRef * 3;
            // キーボードエリアが足りない場合は盤面を縮小する
            if (keyboardArea < keyboardStatusHeight) {
                // Continuing the example, 540 < 600, so the keyboard gets 600 and the board
                // shrinks to 1770-600-150 = 1020, narrower than the keyboard.
                keyboardHeight = keyboardStatusHeight;
                puzzleBoardSize = contentHeight - keyboardStatusHeight - bannerAdHeight - puzzleMargin * 2;
            } else {
                keyboardHeight = keyboardArea;
                puzzleBoardSize = keyboardWidth;
            }
        }

        // set height
        // 問題盤
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)puzzleView.getLayoutParams();
        params.width = puzzleBoardSize;
        params.height = puzzleBoardSize;
        params.topMargin = puzzleMargin;
        params.bottomMargin = puzzleMargin;
        puzzleView.setLayoutParams(params);
        // キーボード
        RelativeLayout.LayoutParams keyboardParams = (RelativeLayout.LayoutParams)keyboardLayout.getLayoutParams();
        keyboardParams.width = keyboardWidth;
        keyboardParams.height = keyboardHeight;
        keyboardLayout.setLayoutParams(keyboardParams);
        // キーボード完了表示
        RelativeLayout.LayoutParams keyboardCompletedParams = (RelativeLayout.LayoutParams)keyboardCompletedLayout.getLayoutParams();
        keyboardCompletedParams.width = keyboardWidth;
        keyboardCompletedParams.height = keyboardHeight;
        keyboardCompletedLayout.setLayoutParams(keyboardCompletedParams);
        // バナー広告
        RelativeLayout.LayoutParams adParams = (RelativeLayout.LayoutParams)bannerAd.getLayoutParams();
        adParams.height = bannerAdHeight;
        bannerAd.setLayoutParams(adParams);
    }

    /**
     * A finished game is only saved when forceSave is true. Otherwise the save goes to the same
     * serial executor as exitWithAd.
     */
    public final void saveState(boolean forceSave) {
        if (!forceSave && game.status == PuzzleGame.GameStatus.Finished) {
            return;
        }
        AsyncTask.SERIAL_EXECUTOR.execute(new SaveStateTask(this));
    }

    public final void refreshUi() {
        // Posts to the UI thread, so it can be called from any thread.
        runOnUiThread(new UiUpdateTask(this, 6));
    }

    public final void showLoadingDialog() {
        // The dialog is built once and reused on later calls.
        if (loadingDialog == null) {
            LoadingDialog d = new LoadingDialog();
            Bundle args = new Bundle();
            args.putString("message", "Loading...");
            d.setArguments(args);
            loadingDialog = d;
        }
        runOnUiThread(new ShowLoadingDialogTask(this));
    }

    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        // The log line is written even when the intent is null and nothing is started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    // region Activity lifecycle hooks
    @Override
    public final void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // The container is measured for the new configuration only by the next layout pass, so
        // the layouts are resized after it.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the resize runs once per configuration
                // change and not on every later layout pass.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                resizeLayouts();
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();
        // 広告初期化
        interstitialAds = new InterstitialAds(this, getString(R.string.interstitial_id_admox), interstitialListener);
        rewardedAds = new RewardedAds(this, getString(R.string.rewarded_id_admox), rewardedListener);

        // 問題を取得する
        var intent = getIntent();
        // -1 when the extra is absent. The lookup then finds no row and the activity finishes.
        int puzzleId = intent.getIntExtra("puzzle_id", -1);
        // orma
        database = Database.getInstance(new DatabaseConfig.DatabaseConfigBuilder(this).build());
        // req puzzle
        PuzzleQuery query = new PuzzleQuery(database.config.getConnection());
        PuzzleQuery selector = query.where(query.schema.puzzleId, "=", puzzleId).limit(1L);
        Puzzle puzzle = selector.count() > 0 ? selector.get(0L) : null;
        if (puzzle == null) {
            finish();
            return;
        }
        game = new PuzzleGame(puzzle);
        // 設定を読み込む
        settings = AppSettings.getInstance(this);
        // The same None-to-Line3 fallback as logSettings.
        keyboardType = KeyboardType.values()[settings.getInt("settings_keyboard")];
        if (keyboardType == KeyboardType.None) keyboardType = KeyboardType.Line3;
        holdMode = HoldMode.values()[settings.getInt("settings_hold_mode")];
        // Hold mode turns note mode on.
        game.setNoteMode(holdMode == HoldMode.Hold);
        inputMode = InputModes.values(2)[settings.getInt("settings_input_mode")];
        // Line2Legacy overrides the stored hold and input settings: entry mode 1, note mode off
        // and Normal hold.
        if (keyboardType == KeyboardType.Line2Legacy) {
            game.entryMode = 1;
            game.setNoteMode(false);
            holdMode = HoldMode.Normal;
        } else {
            if (inputMode==1) {
                game.entryMode = 1;
            } else {
                game.entryMode = 2;
            }
        }
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.puzzle_activity);

        // UI取得
        container = this.findViewById(R.id.puzzle_container);
        header = this.findViewById(R.id.puzzle_header);
        puzzleView = this.findViewById(R.id.puzzle);
        keyboardLayout = this.findViewById(R.id.puzzle_keyboard);
        keyboardCompletedLayout = this.findViewById(R.id.puzzle_keyboard_completed);
        bannerAd = findViewById(R.id.puzzle_bannerad);
        actionButton = findViewById(R.id.action_button);

        // 共有オブジェクトを持たせる。
        header.setData(game);
        puzzleView.setData(game);
        keyboardLayout.setData(game);
        keyboardCompletedLayout.setData(game.puzzle.level);

        // 初期表示を隠す
        header.setVisibility(View.GONE);
        puzzleView.setVisibility(View.GONE);
        keyboardLayout.setVisibility(View.GONE);
        keyboardCompletedLayout.setVisibility(View.GONE);
        bannerAd.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener(new ButtonClickListener(this));

        // ヘルプ表示
        if (!settings.getBoolean("help_show")) {
            HelpActivity.show(this, 0);
            settings.setFlag("help_show");
        }
        // 特殊数独種別のヘルプ表示
        switch (game.puzzle.type) {
            // ジグソー
            case "J":
                if (!settings.getBoolean("help_show_jigsaw")) {
                    HelpActivity.show(this, 11);
                    settings.setFlag("help_show_jigsaw");
                }
                break;
            // クロス
            case "X":
                if (!settings.getBoolean("help_show_cross")) {
                    HelpActivity.show(this, 10);
                    settings.setFlag("help_show_cross");
                }
                break;
            // クロスジグソー
            case "Z":
                if (!settings.getBoolean("help_show_cross_jigsaw")) {
                    HelpActivity.show(this, 12);
                    settings.setFlag("help_show_cross_jigsaw");
                }
                break;
            case "I":
                if (!settings.getBoolean("help_show_inequality")) {
                    HelpActivity.show(this, 13);
                    settings.setFlag("help_show_inequality");
                }
                break;
            default:
                break;
        }

        // 設定情報をuser propertyへ設定
        logSettings();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onDestroy() {
        // 状態を保存
        // An activity that onCreate finished for an unknown puzzle id has no game, views or
        // settings, so only its ads are released.
        if (game != null) saveState(false);

        if (bannerAd != null) bannerAd.destroy();
        // 広告を破棄
        Timber.d("[" + interstitialAds.getLogTag() + "]");
        interstitialAds.interstitialAd.destroy();
        interstitialAds.interstitialAd.setListener(null);
        interstitialAds.interstitialAd.setRevenueListener(null);
        interstitialAds.listener = null;
        rewardedAds.rewardedAd.destroy();
        rewardedAds.rewardedAd.setListener(null);
        rewardedAds.rewardedAd.setRevenueListener(null);
        rewardedAds.listener = null;
        // 参照を破棄
        bannerAd = null;
        interstitialAds = null;
        rewardedAds = null;
        handler = null;
        puzzleView = null;
        // レイアウトを破棄
        if (container != null) {
            container.removeAllViews();
            container.setBackground(null);
        }
        // 設定情報をuser propertyへ設定
        if (settings != null) logSettings();

        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Replaces the default back action, so leaving saves state and shows the loading dialog
        // first.
        exitWithAd();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, for example after a dialog closes, so sizes are recomputed
        // each time. A finished game shows the completed layout and the action button in place of
        // the keyboard.
        if (hasFocus) {
            // 表示サイズを調整する
            resizeLayouts();

            header.setVisibility(View.VISIBLE);
            puzzleView.setVisibility(View.VISIBLE);
            bannerAd.setVisibility(View.VISIBLE);
            if (game.status == PuzzleGame.GameStatus.Finished) {
                keyboardLayout.setVisibility(View.GONE);
                keyboardCompletedLayout.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
            } else {
                keyboardLayout.setVisibility(View.VISIBLE);
                keyboardCompletedLayout.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        bannerAd.pause();
        // Only Playing becomes Pause. A finished game keeps its status.
        if (game.status==PuzzleGame.GameStatus.Playing) game.status = PuzzleGame.GameStatus.Pause;
        Timber.d("[" + interstitialAds.getLogTag() + "]");
        // These flags are read back in onResume to decide whether to reload ads.
        interstitialAds.paused = true;
        interstitialAds.showPending = false;
        rewardedAds.paused = true;
        // save state
        saveState(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Any status except Finished becomes Playing, including the Pause set in onPause.
        if (game.status != PuzzleGame.GameStatus.Finished) game.status = PuzzleGame.GameStatus.Playing;
        bannerAd.resume();
        runOnUiThread(new StartTimerTask(this));
        Timber.d("[" + interstitialAds.getLogTag() + "] paused:" + interstitialAds.paused
                + " isReady:" + interstitialAds.interstitialAd.isReady());
        // After a pause, an ad is loaded only when none is ready and none is already loading, so
        // resuming never starts a second load.
        if (interstitialAds.paused) {
            interstitialAds.paused = false;
            if (!interstitialAds.interstitialAd.isReady() && !interstitialAds.loading) {
                interstitialAds.loadAd();
            }
        }
        Timber.d("paused:" + rewardedAds.paused + " isReady:" + rewardedAds.rewardedAd.isReady());
        if (rewardedAds.paused) {
            if (!rewardedAds.rewardedAd.isReady() && !rewardedAds.loading) {
                rewardedAds.loadAd();
            }
            rewardedAds.paused = false;
        }
    }
}
