/*
 * Robolectric tests of the game-over screen and of gold, each reaching the screen through a real
 * round. gameOver plays a round with a given number of right answers and then one wrong, and
 * follows the app to A007GameOver; gold reads the stored gold and pickFromBuyGoldList checks the
 * purchase dialog. The tests cover saving a high score, playing again, paying gold to continue,
 * sharing a PNG, and which purchase products add gold.
 */
package com.braretor.game_true_color;

import static com.braretor.util.Constant.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.jetmobile.jetmobile_lib.database.DBManager;
import com.jetmobile.jetmobile_lib.model.HighScoreModel;
import com.jetmobile.jetmobile_lib.widget.CircularProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class GameOverTest extends AppBase {

    /** A round with `rights` right answers, then a wrong one: game over with that score. */
    private static A007GameOver gameOver(int rights) {
        A004Play play = startRound(startMain());
        for (int i = 0; i < rights; i++) answer(play, true);
        answer(play, false);
        // The wrong answer ends the round, so the score equals rights; 100 ms lets the game-over
        // screen start.
        return follow(play, A007GameOver.class, 100);
    }

    private static int gold() {
        // Zero when no gold was ever stored.
        return prefs().getPreferenceIntValue("_share_point", 0);
    }

    private static String shown(A004Play play) {
        // Waits out the new round's countdown before reading the score ring's title.
        idle(4100);
        return ((CircularProgressBar) play.findViewById(R.id.a004_tv_level)).getTitle();
    }

    /** The buy-gold list is showing: checks its items; picking one leaves gold unpaid. */
    private static void pickFromBuyGoldList(int gold) {
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(list.isShowing());
        // The dialog must list exactly the string array's items, in order.
        assertEquals(Arrays.asList(list.getContext().getResources().getStringArray(R.array.array_buy_gold)),
                Arrays.asList(shadowOf(list).getItems()));
        // Choosing an item only starts a purchase, so the following assertion checks gold is still
        // the given value.
        shadowOf(list).clickOnItem(1);
        idle(10);
        assertEquals(gold, gold());
    }

    @Test
    public void saveNeedsANameThenStoresEntryAndReturnsToMain() {
        // Level index 1 and language 3 reappear as the saved entry's level and operation.
        prefs().setPreferenceIntValue(SHARED_MENU_LEVEL_INDEX, 1);
        prefs().setPreferenceIntValue(SHARED_MENU_LANGUAGE, 3);
        A007GameOver over = gameOver(2);
        DBManager db = new DBManager(over);
        // With an empty name the save is refused: a toast, no database row and no navigation.
        over.findViewById(R.id.a004_gameover_btn_save).performClick();
        assertEquals(over.getString(R.string.error_msg_username_validator), ShadowToast.getTextOfLatestToast());
        assertTrue(db.getTop10HighScore().isEmpty());
        assertNull(shadowOf(over).getNextStartedActivity());
        ((EditText) over.findViewById(R.id.a004_gameover_et_username)).setText(" Ann ");
        // The surrounding spaces are trimmed: " Ann " is stored as Ann with score 2.
        over.findViewById(R.id.a004_gameover_btn_save).performClick();
        List<HighScoreModel> top = db.getTop10HighScore();
        assertEquals(1, top.size());
        HighScoreModel e = top.get(0);
        assertEquals("Ann 2 1 3", e.getName() + " " + e.getScore() + " " + e.getLevel() + " " + e.getOperation());
        // After a save the app starts the main screen and finishes this one.
        follow(over, A002Main.class, 0);
        assertTrue(over.isFinishing());
    }

    @Test
    public void playAgainStartsARoundFromZero() {
        A007GameOver over = gameOver(2);
        over.findViewById(R.id.a004_gameover_btn_again).performClick();
        A004Play play = follow(over, A004Play.class, 0);
        // The default of -9 tells a missing extra from a passed 0.
        assertEquals(0, play.getIntent().getIntExtra(A004Play.ID_SCORE, -9));
        assertEquals("0", shown(play));
    }

    /** Boundaries: exactly 20 gold, and a score of 1. */
    @Test
    public void continueSpends20GoldAndKeepsTheScore() {
        // 20 is exactly the price of continuing, so the balance ends at 0.
        prefs().setPreferenceIntValue("_share_point", 20);
        A007GameOver over = gameOver(1);
        over.findViewById(R.id.a004_gameover_btn_continue).performClick();
        assertEquals(0, gold());
        // The round resumes at score 1 instead of 0.
        assertEquals("1", shown(follow(over, A004Play.class, 0)));
    }

    @Test
    public void continueWithTooLittleGoldOffersGoldThatOnlyAPurchaseAdds() {
        // One gold short of the price.
        prefs().setPreferenceIntValue("_share_point", 19);
        A007GameOver over = gameOver(0);
        over.findViewById(R.id.a004_gameover_btn_continue).performClick();
        idle(10);
        assertEquals(over.getString(R.string.msg_do_not_have_enough), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(over).getNextStartedActivity());
        pickFromBuyGoldList(19);
        // The purchase callback alone adds gold: 19 plus 250 gives 269.
        over.onProductPurchased(PRODUCT_ID_BUY_250, null);
        idle(10);
        assertEquals(269, gold());
    }

    @Test
    public void shareSavesAPngAndOffersIt() {
        A007GameOver over = gameOver(1);
        over.findViewById(R.id.a004_gameover_btn_share).performClick();
        idle(100);
        // Exactly one PNG must exist, it must be non-empty, and the shared stream URI must end in
        // its name.
        String[] png = over.getFilesDir().list((d, n) -> n.endsWith(".png"));
        assertEquals(1, png.length);
        assertTrue(new File(over.getFilesDir(), png[0]).length() > 0);
        Intent chooser = shadowOf(over).getNextStartedActivity();
        // The share goes through a chooser that wraps the actual send intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertEquals(png[0], ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void mainGetGoldListAndPurchasesAddOnlyGold() {
        A002Main main = startMain();
        // Row 4 of the right menu shows the view holding the buy-gold button.
        tapMenu(main, 4);
        main.findViewById(R.id.a004_tv_buy_gold).performClick();
        idle(10);
        pickFromBuyGoldList(0);
        main.onProductPurchased(PRODUCT_ID_BUY_100, null);
        // The donate product adds nothing, so the total stays at the 100 from the first purchase.
        main.onProductPurchased(PRODUCT_ID_DONATE, null);
        assertEquals(100, gold());
    }
}
