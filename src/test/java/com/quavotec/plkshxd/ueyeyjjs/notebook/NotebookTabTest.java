/*
 * Drives the home screen's notes tab under Robolectric: each test seeds or leaves
 * NotebookStore.INSTANCE empty, builds a HomeActivity through openTab, then follows every launch
 * by popping the intents the app queued. Editors are built from those intents by nextEditor,
 * filled and saved through save, and the outcome is read back from both the store and the tab's
 * list. The field home points at the newest activity, while homes keeps every controller so
 * closeHomes can tear each one down after the test. Tests that seed notes insert them before
 * calling openTab, and settle follows each tap so posted work has run.
 */
package com.quavotec.plkshxd.ueyeyjjs.notebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.jj.battery.followspot.R;
import com.quavotec.home.HomeActivity;
import com.solnorix.random.AppUtilsKt;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** The notes tab of the home screen, its editor, picture dialog and delete dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotebookTabTest {
    /**
     * Replaced on every openTab call, so after a second call the test talks only to the newest
     * activity.
     */
    private ActivityController<HomeActivity> home;
    /**
     * Holds each controller ever built, including replaced ones, so none is left running once a
     * test ends.
     */
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    @Before
    public void storage() {
        // The battery tab, the home screen's first, reads the storage sizes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8388608, 4194304, 4194304);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8388608, 4194304, 4194304);
    }

    @After
    public void closeHomes() {
        for (ActivityController<HomeActivity> controller : homes) {
            // A controller the test already destroyed itself, as the restart test does, is skipped
            // rather than driven through its lifecycle a second time.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
    }

    private RecyclerView openTab() {
        // setup() runs the activity through create, start and resume, so it is on screen before
        // the tab is tapped.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        homes.add(home);
        // Lets work the activity posted during startup run before the tab view is tapped.
        settle();
        home.get().findViewById(R.id.oryg_pnycqd_nadu_yuhwlj).performClick();
        settle();
        // getNextStartedActivity removes the intent it returns, so this empty loop drains every
        // launch queued so far, and a later nextEditor sees only an editor opened after this
        // point.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        return home.get().findViewById(R.id.bry_wveaa_hoqs);
    }

    /**
     * Advances the paused main looper by 200 ms, running every task due within that span, delayed
     * posts included.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Pops the oldest queued launch, checks that it targets NotebookEditActivity and builds that
     * activity from the same intent, so whatever extras the tab put on it reach the editor. With
     * nothing queued, the intent is null and the call fails with a NullPointerException.
     */
    private static NotebookEditActivity nextEditor() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotebookEditActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NotebookEditActivity.class, intent).setup().get();
    }

    private static View card(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // works only for cards currently bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the id the ImageView's drawable was created from, so pictures are compared by id
     * rather than by bitmap.
     */
    private static int picture(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * One title per adapter position, in list order, so comparing lists also checks the ordering.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(text(card(list, i), R.id.jqv_iisi_toygy_abbtg));
        }
        return titles;
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly; true when any match
     * is shown, meaning it and every ancestor are visible and it is attached to a window.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Requiring the editor to be finishing fails the test when save stayed disabled or did not
     * close the screen. The editor must already be open, normally from nextEditor.
     */
    private static NotebookEditActivity save(NotebookEditActivity editor, String title, String content) {
        ((TextView) editor.findViewById(R.id.nofqf_ofob_afcqme_qtdpx)).setText(title);
        ((TextView) editor.findViewById(R.id.xetc_fdhnt_skuene)).setText(content);
        editor.findViewById(R.id.szdzq_qymem_cpib).performClick();
        settle();
        assertTrue(editor.isFinishing());
        return editor;
    }

    @Test
    public void tabListsSavedNotesNewestFirstOrShowsTheEmptyView() {
        RecyclerView list = openTab();
        // With nothing stored yet, the empty text has to be on screen.
        assertTrue(shows(list, home.get().getString(R.string.notes_empty)));

        // The time array's second and third entries give the card's month/day (5/6 and 3/4 here)
        // and the fourth is the hour: 9 gets the morning marker 上午, 15 the afternoon marker 下午.
        NotebookStore.INSTANCE.insertNotebook(new NotebookItem(1, new int[]{2026, 3, 4, 15, 3, 7}, "first", "one", null));
        NotebookStore.INSTANCE.insertNotebook(new NotebookItem(2, new int[]{2026, 5, 6, 9, 9, 30}, "second", "two",
                new NotebookPicture(R.mipmap.qdypy_slvni)));
        // A fresh activity is built so the tab shows the notes inserted after the first one.
        list = openTab();

        assertEquals(2, ((androidx.recyclerview.widget.StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Note 2 is above note 1: it carries both the later date and the higher id.
        assertEquals(List.of("second", "first"), titles(list));
        View newest = card(list, 0);
        assertEquals("5/6", text(newest, R.id.mau_mdyht_xsqy_edbe));
        assertEquals("上午9:30", text(newest, R.id.drdqz_znmdr_gjsxki));
        assertEquals("two", text(newest, R.id.hsgy_pmfvf_itbtlh));
        assertEquals(R.mipmap.qdypy_slvni, picture(newest, R.id.mthv_qmnlvln_xkipjzc_rovyv));
        View oldest = card(list, 1);
        assertEquals("3/4", text(oldest, R.id.mau_mdyht_xsqy_edbe));
        assertTrue(text(oldest, R.id.drdqz_znmdr_gjsxki).startsWith("下午"));
        // The first note was stored with a null picture, and its card shows this fixed image in
        // its place.
        assertEquals(R.mipmap.ggqpmq_odyim_wkfdhse, picture(oldest, R.id.mthv_qmnlvln_xkipjzc_rovyv));
        assertFalse(shows(list, home.get().getString(R.string.notes_empty)));
    }

    @Test
    public void addOpensANewNoteThatSavesOnlyWithTitleAndContent() {
        RecyclerView list = openTab();
        // the phone's time moves on (here: another zone) while the tab stays open
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Picks a zone whose raw offset differs from the default, GMT+05:00 when the default sits
        // at offset zero and GMT otherwise, so the zone always changes.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(zone.getRawOffset() == 0 ? "GMT+05:00" : "GMT"));
        try {
            addAndSave(list);
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails,
            // keeping later tests on the original zone.
            java.util.TimeZone.setDefault(zone);
        }
    }

    private void addAndSave(RecyclerView list) {
        home.get().findViewById(R.id.ddkgh_zykkvyn_yduiwfc_zqrgfw).performClick();
        settle();
        NotebookEditActivity editor = nextEditor();
        View saveButton = editor.findViewById(R.id.szdzq_qymem_cpib);
        // A note not yet saved keeps this view invisible; for a stored note it is visible, as the
        // next test checks.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.typ_szrkh_nnlvnj_rfigv).getVisibility());
        // Save starts disabled and stays so with only a title, and is enabled once title and
        // content both hold text.
        assertFalse(saveButton.isEnabled());
        ((TextView) editor.findViewById(R.id.nofqf_ofob_afcqme_qtdpx)).setText("Shopping");
        assertFalse(saveButton.isEnabled());
        ((TextView) editor.findViewById(R.id.xetc_fdhnt_skuene)).setText("milk");
        assertTrue(saveButton.isEnabled());

        save(editor, "Shopping", "milk");

        assertEquals(1, NotebookStore.getNotebookList().size());
        // In an empty store the first saved note gets id 1.
        assertEquals(1, NotebookStore.getNotebookList().get(0).getId());
        assertEquals(List.of("Shopping"), titles(list));
        Calendar now = Calendar.getInstance();
        // Calendar.getInstance now reads the switched zone, so the card's month/day must come from
        // the zone in force at save time, not from when the tab opened.
        assertEquals(now.get(Calendar.MONTH) + 1 + "/" + now.get(Calendar.DAY_OF_MONTH), text(card(list, 0), R.id.mau_mdyht_xsqy_edbe));
        // The fourth time entry holds the hour of day in that same zone.
        assertEquals(now.get(Calendar.HOUR_OF_DAY), NotebookStore.getNotebookList().get(0).getTime()[3]);
    }

    @Test
    public void openingANoteShowsItAndSavingChangesItInPlace() {
        NotebookStore.INSTANCE.insertNotebook(new NotebookItem(1, new int[]{2026, 1, 2, 8, 8, 0}, "old", "first text",
                new NotebookPicture(R.mipmap.bihi_vaol)));
        NotebookStore.INSTANCE.insertNotebook(new NotebookItem(2, new int[]{2026, 1, 3, 8, 8, 0}, "other", "second text", null));
        // Set to the highest seeded id before the tab opens; the add at the end of this test must
        // then give a third note rather than overwrite one.
        AppUtilsKt.setNotebookId(2);
        RecyclerView list = openTab();
        // Position 1 is note 1, listed below note 2, which has the later date.
        card(list, 1).performClick();
        settle();
        NotebookEditActivity editor = nextEditor();
        assertEquals("old", text(editor.getWindow().getDecorView(), R.id.nofqf_ofob_afcqme_qtdpx));
        assertEquals("first text", text(editor.getWindow().getDecorView(), R.id.xetc_fdhnt_skuene));
        // Unlike on a new note, this view is shown for a stored one; the delete test taps it.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.typ_szrkh_nnlvnj_rfigv).getVisibility());
        assertEquals(R.mipmap.bihi_vaol, picture(editor.getWindow().getDecorView(), R.id.oelpj_dqndr_fesisy_ppmgua));

        // Only the title changes; the store still holds two notes and note 1 has the new title, so
        // saving an opened note updates it by id.
        save(editor, "renamed", "first text");
        assertEquals(2, NotebookStore.getNotebookList().size());
        assertEquals("renamed", NotebookStore.INSTANCE.getNotebookWithId(1).getTitle());

        // A note added after editing an older one takes a fresh id and replaces nothing.
        home.get().findViewById(R.id.ddkgh_zykkvyn_yduiwfc_zqrgfw).performClick();
        settle();
        save(nextEditor(), "third", "new text");
        assertEquals(3, NotebookStore.getNotebookList().size());
        // The list of the activity opened earlier updates without a new openTab, with the fresh
        // note at the top.
        assertEquals(List.of("third", "renamed", "other"), titles(list));
    }

    @Test
    public void pictureDialogChoosesOnePictureForTheNoteAndRemoveTakesItOff() {
        openTab();
        home.get().findViewById(R.id.ddkgh_zykkvyn_yduiwfc_zqrgfw).performClick();
        settle();
        NotebookEditActivity editor = nextEditor();
        View page = editor.getWindow().getDecorView();
        editor.findViewById(R.id.tlj_wmjkec_jhhwfrq_pnhezad).performClick();
        settle();
        // The dialog is found in the editor's fragment manager under the tag
        // notebookPictureDialog.
        Dialog dialog = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("notebookPictureDialog")).getDialog();
        assertTrue(dialog.isShowing());
        RecyclerView pictures = dialog.findViewById(R.id.xnxeo_knhb_knkijza);
        View confirm = dialog.findViewById(R.id.yibbr_lsljsdw_pnbni);
        // Eight pictures are offered, and confirm starts disabled since nothing is chosen.
        assertEquals(8, pictures.getAdapter().getItemCount());
        assertFalse(confirm.isEnabled());

        // Tapping cell 2 chooses it and enables confirm; tapping it again clears the choice and
        // disables confirm.
        card(pictures, 2).findViewById(R.id.eofya_fpica_fqefuy).performClick();
        settle();
        assertTrue(confirm.isEnabled());
        card(pictures, 2).findViewById(R.id.eofya_fpica_fqefuy).performClick();
        settle();
        assertFalse(confirm.isEnabled());
        card(pictures, 2).findViewById(R.id.eofya_fpica_fqefuy).performClick();
        settle();
        // After cell 2 is chosen again, tapping cell 5 moves the choice, and the two cells then
        // carry different marker images.
        card(pictures, 5).findViewById(R.id.eofya_fpica_fqefuy).performClick();
        settle();
        assertEquals(R.mipmap.uffx_tnsntrw_bewn, picture(card(pictures, 5), R.id.paq_xaema_avkwd_jceogus));
        assertEquals(R.mipmap.vxoc_opvboqw, picture(card(pictures, 2), R.id.paq_xaema_avkwd_jceogus));

        confirm.performClick();
        settle();
        assertFalse(dialog.isShowing());
        // Confirm closes the dialog, puts the chosen picture on the page and hides the view that
        // opened the dialog.
        assertEquals(R.mipmap.pndb_xspdwbb, picture(page, R.id.oelpj_dqndr_fesisy_ppmgua));
        assertEquals(View.GONE, editor.findViewById(R.id.tlj_wmjkec_jhhwfrq_pnhezad).getVisibility());

        // Removing needs no settle: the picture hides and the opener view returns at once, and the
        // note is then saved with a null picture.
        editor.findViewById(R.id.ypq_gztoy_bqqk_vduxxdj).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.oelpj_dqndr_fesisy_ppmgua).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.tlj_wmjkec_jhhwfrq_pnhezad).getVisibility());
        save(editor, "plain", "no picture");
        assertNull(NotebookStore.getNotebookList().get(0).getPictureBean());
    }

    @Test
    public void deleteAsksAndRemovesTheNote() {
        NotebookStore.INSTANCE.insertNotebook(new NotebookItem(1, new int[]{2026, 1, 2, 8, 8, 0}, "keep", "a", null));
        NotebookStore.INSTANCE.insertNotebook(new NotebookItem(2, new int[]{2026, 1, 3, 8, 8, 0}, "drop", "b", null));
        RecyclerView list = openTab();
        // Position 0 is note 2, drop, the newer of the two.
        card(list, 0).performClick();
        settle();
        NotebookEditActivity editor = nextEditor();
        // Tapping the view shown only for stored notes opens a DeleteDialog; its confirm closes
        // the dialog, finishes the editor and removes note 2 from both store and list.
        editor.findViewById(R.id.typ_szrkh_nnlvnj_rfigv).performClick();
        settle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof DeleteDialog);
        ask.findViewById(R.id.eeew_blmrq_atsl_sirzyxw).performClick();
        settle();

        assertFalse(ask.isShowing());
        assertTrue(editor.isFinishing());
        assertNull(NotebookStore.INSTANCE.getNotebookWithId(2));
        assertEquals(List.of("keep"), titles(list));
    }

    @Test
    public void notesStayAfterTheAppRestarts() {
        openTab();
        home.get().findViewById(R.id.ddkgh_zykkvyn_yduiwfc_zqrgfw).performClick();
        settle();
        save(nextEditor(), "kept", "across restarts");
        // The first home is destroyed here, which closeHomes then skips.
        home.pause().stop().destroy();

        // A second activity is built from scratch; the note it shows has to come from what the
        // store kept across the first one's destruction.
        RecyclerView list = openTab();
        assertEquals(List.of("kept"), titles(list));
        assertEquals("across restarts", text(card(list, 0), R.id.hsgy_pmfvf_itbtlh));
    }
}
