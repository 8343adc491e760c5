/*
 * Checks the worksheet print page that a practice round opens: the question and answer pages,
 * rebuilding for a new question count, the PDF given to the print service, the PDF share intent
 * and the free-print quota that leads to the VIP page. PrintShadows stands in for the device's PDF
 * writer and print service: it records each adapter in the static sPrinted list and flags pages
 * drawn off the main thread. clearPrinted resets that static state before every test so counts
 * start at zero. openPrint goes through a round: an optional tab, its first item, the round
 * activity, then fl_print.
 */
package com.lz.localgamekslx;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lz.localgamekslx.activity.CzVipActivity;
import com.lz.localgamekslx.activity.IndexActivity;
import com.lz.localgamekslx.activity.LxActivity;
import com.lz.localgamekslx.activity.PrintActivity;
import com.lz.localgamekslx.activity.YouErLxActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static com.lz.localgamekslx.AppTestSupport.*;
import static org.junit.Assert.*;

/** A round's worksheet, printed, shared to WeChat, and the free prints running out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PrintShadows.ShadowPdfDocument.class, PrintShadows.ShadowPrintManager.class})
public class PrintTest {

    @Before
    public void clearPrinted() {
        // Both fields are static, so without this reset an earlier test's prints would count here.
        PrintShadows.sPrinted.clear();
        PrintShadows.sDrawnOffMainThread = false;
    }

    /** Opens the print page from the first item of a stage tab, through that item's round. */
    private static PrintActivity openPrint(IndexActivity index, int tab) {
        // A tab of 0 stays on the default tab. Any other value is a tab view id, tapped and given
        // time to rebuild the item list.
        if (tab > 0) {
            tap(index.findViewById(tab));
            settle(300);
        }
        ViewGroup items = index.findViewById(R.id.ll_item_container);
        tap(items.getChildAt(0).findViewById(R.id.fl_item));
        // Tab items open LxActivity, while the default tab's first item opens YouErLxActivity.
        Activity round = tab > 0 ? nextStarted(index, LxActivity.class) : nextStarted(index, YouErLxActivity.class);
        tap(round.findViewById(R.id.fl_print));
        PrintActivity print = nextStarted(round, PrintActivity.class);
        settle(300);
        return print;
    }

    private static ViewGroup pages(PrintActivity p) {
        return p.findViewById(R.id.ll_print_container);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void printBuildsTheWorksheetAndHandsItsPdfToThePrintService() throws Exception {
        final PrintActivity p = openPrint(launchAndAgree(), R.id.menu_indicator1);
        assertEquals("add_cut_1_5", p.getIntent().getStringExtra("mtype"));
        // 10 questions fit one page: a question page, then its answer page, each with the share QR code.
        ViewGroup pages = pages(p);
        // Ten questions fit on one page, so there is one question page followed by its answer
        // page.
        assertEquals(2, pages.getChildCount());
        View first = pages.getChildAt(0), answers = pages.getChildAt(1);
        assertTrue(text(first, R.id.tv_title_mtype).endsWith(" 10题"));
        assertTrue(text(answers, R.id.tv_title_mtype).endsWith(" 答案"));
        assertEquals(10, ((ViewGroup) first.findViewById(R.id.fl_suanshi_container)).getChildCount());
        String question = ((TextView) ((ViewGroup) first.findViewById(R.id.fl_suanshi_container)).getChildAt(0)).getText().toString();
        String answer = ((TextView) ((ViewGroup) answers.findViewById(R.id.fl_suanshi_container)).getChildAt(0)).getText().toString();
        // Each answer line is its question line with the result appended, so it starts with the
        // question and is longer.
        assertTrue(answer.startsWith(question) && answer.length() > question.length());
        assertNotNull(((BitmapDrawable) ((ImageView) first.findViewById(R.id.iv_ewm)).getDrawable()).getBitmap());

        // Picking 50 in the count picker rebuilds the sheet: two question pages and two answer pages.
        tap(p.findViewById(R.id.fl_select_cnt));
        // The count picker is a PopupWindow, reached through the application shadow's latest
        // popup.
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(pop.getContentView().findViewById(R.id.fl_50));
        assertEquals("50题", ((TextView) p.findViewById(R.id.tv_print_cnt)).getText().toString());
        // 50 questions make two question pages and two answer pages; the last page is numbered
        // "4/4".
        assertEquals(4, pages.getChildCount());
        assertEquals("4/4", text(pages.getChildAt(3), R.id.tv_page_num));

        // Printing reports a tap to the server off the main thread, so the count is taken before
        // the tap and waited on for exactly one more.
        final int taps = server().getTapCount("print");
        tap(p.findViewById(R.id.ll_print));
        waitUntil(() -> PrintShadows.sPrinted.size() == 1 && server().getTapCount("print") == taps + 1);
        File pdf = new File(p.getFilesDir(), "kslx_print.pdf");
        String content = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII);
        // Counts "/Type /Page " with its trailing space so "/Type /Pages" is not counted. A limit
        // of -1 keeps trailing empty parts, so parts minus 1 equals occurrences, which is 4 here,
        // one per page.
        assertEquals(4, content.split("/Type /Page ", -1).length - 1);
        // The flag stays false only if every page was drawn on the main thread.
        assertFalse(PrintShadows.sDrawnOffMainThread);

        // The adapter given to the print service writes that PDF.
        File out = new File(p.getCacheDir(), "printed.pdf");
        // Writes through the recorded adapter into a new file. The callback sets a one-element
        // array captured by the anonymous class, and checking it right away requires onWrite to
        // finish before it returns.
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY);
        final boolean[] written = new boolean[1];
        PrintShadows.sPrinted.get(0).onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        written[0] = true;
                    }
                });
        assertTrue(written[0]);
        assertTrue(Arrays.equals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(out.toPath())));
    }

    @Test
    public void shareSendsThePdfToWeChat() throws Exception {
        IndexActivity index = launchAndAgree();
        // Registers a fake installed package with an activity that accepts ACTION_SEND for
        // application/pdf, so the share has a target to send to.
        ShadowPackageManager pm = Shadows.shadowOf(index.getPackageManager());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        pm.installPackage(wechat);
        ComponentName shareUi = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        pm.addActivityIfNotPresent(shareUi);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/pdf");
        pm.addIntentFilterForActivity(shareUi, filter);

        final PrintActivity p = openPrint(index, 0);
        assertEquals("ktbdx", p.getIntent().getStringExtra("mtype"));
        assertEquals(2, pages(p).getChildCount());
        final int taps = server().getTapCount("print-share");
        tap(p.findViewById(R.id.ll_share));
        final ShadowActivity shadow = Shadows.shadowOf(p);
        // Sharing writes the PDF and reports to the server asynchronously, so the test waits for
        // both the started activity and one more print-share tap.
        waitUntil(() -> shadow.peekNextStartedActivity() != null && server().getTapCount("print-share") == taps + 1);
        Intent sent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("application/pdf", sent.getType());
        assertEquals("com.tencent.mm", sent.getPackage());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PDF goes out as a FileProvider content URI for kslx_print.pdf in the app's files
        // directory.
        assertEquals("content://com.lz.localgamekslx.fileprovider/files/kslx_print.pdf", uri.toString());
        assertTrue(new File(p.getFilesDir(), "kslx_print.pdf").length() > 0);
    }

    @Test
    public void afterTheFreePrintsTheVipPageOpens() {
        IndexActivity index = launchAndAgree();
        // Visit 1: print and share spend one free print together (no WeChat here: share stops at its toast).
        PrintActivity p = openPrint(index, 0);
        // Visit 1: print and share together cost one free print, and share stops at its toast
        // because no share target is installed.
        assertEquals(View.VISIBLE, p.findViewById(R.id.tv_print_free_icon).getVisibility());
        tap(p.findViewById(R.id.ll_print));
        tap(p.findViewById(R.id.ll_share));
        waitUntil(() -> PrintShadows.sPrinted.size() == 1);
        // Visit 2: the second and last free print.
        p = openPrint(index, 0);
        // Visit 2: one share uses the second and last free print.
        assertEquals(View.VISIBLE, p.findViewById(R.id.tv_share_free_icon).getVisibility());
        tap(p.findViewById(R.id.ll_share));
        // Visit 3: the VIP tags show, and print leads to the VIP page instead of printing.
        p = openPrint(index, 0);
        // Visit 3: the free tags give way to VIP tags on both buttons.
        assertEquals(View.GONE, p.findViewById(R.id.tv_print_free_icon).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.tv_print_vip_icon).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.tv_share_vip_icon).getVisibility());
        tap(p.findViewById(R.id.ll_print));
        ShadowActivity.IntentForResult vip = Shadows.shadowOf(p).getNextStartedActivityForResult();
        assertEquals(CzVipActivity.class.getName(), vip.intent.getComponent().getClassName());
        assertEquals(1, vip.requestCode);
        settle(300);
        // Only visit 1's print reached the print service; visit 3's print went to the VIP page
        // instead.
        assertEquals(1, PrintShadows.sPrinted.size());
    }
}
