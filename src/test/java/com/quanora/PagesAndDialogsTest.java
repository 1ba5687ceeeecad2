/*
 * Covers the SDK's UI pieces: PayWebViewActivity's handling of app-scheme links and load errors,
 * and the show, hide and dismiss behaviour of DialogUtil, ProgressDialogUtil, QuanoraService's
 * tips dialog and TipsDialog itself. Views are found by resource name through ResourceUtil.
 * WebView behaviour is read from Robolectric's shadow, which records loaded URLs and reload calls
 * instead of rendering pages.
 */
package com.quanora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.quanora.global.QuanoraService;
import com.quanora.pay.PayWebViewActivity;
import com.quanora.tips.TipsDialog;
import com.quanora.tools.DialogUtil;
import com.quanora.tools.ResourceUtil;
import com.quanora.utils.ProgressDialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagesAndDialogsTest {

    @Test
    public void payLinksWithoutTheirAppToastAndTheReloadTextReloads() {
        Activity game = TestSupport.startGame();
        // The Intent from createWebviewActivityIntent carries the URL that the page loads when it
        // is created.
        PayWebViewActivity page = Robolectric.buildActivity(PayWebViewActivity.class,
                PayWebViewActivity.createWebviewActivityIntent(game, "http://pay.example/page", "支付", "order", false))
                .setup().get();
        WebView webView = page.findViewById(ResourceUtil.getId(page, "webView"));
        assertEquals("http://pay.example/page", shadowOf(webView).getLastLoadedUrl());
        // Three app-scheme payment links; the page must intercept each one, with
        // shouldOverrideUrlLoading returning true, and show the toast at the same index.
        String[] links = {"weixin://wap/pay?prepay=1", "alipays://platformapi/startApp?x=1", "mqqapi://forward/url?x=1"};
        String[] toasts = {"您未安装微信客户端，不能支付!", "您未安装支付宝客户端，不能支付!", "您未安装QQ客户端，不能支付!"};
        for (int i = 0; i < links.length; i++) {
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, links[i]));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        View errorLayout = page.findViewById(ResourceUtil.getId(page, "reloading_data_layout"));
        // Reporting a load error must reveal the reload layout.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", "http://pay.example/page");
        assertEquals(View.VISIBLE, errorLayout.getVisibility());
        // Clicking the reload text must reload exactly once, show the WebView again and hide the
        // error layout.
        page.findViewById(ResourceUtil.getId(page, "tip_fav_txt")).performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, errorLayout.getVisibility());
    }

    @Test
    public void dialogsShowAndHide() {
        Activity game = TestSupport.startGame();
        // events[0] is set by the progress dialog's dismiss listener and events[1] by the
        // TipsDialog click.
        final boolean[] events = new boolean[2];
        ProgressDialog progress = DialogUtil.showProgress(game, "正在确认支付..", new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                events[0] = true;
            }
        });
        assertTrue(progress.isShowing());
        DialogUtil.dismiss(progress);
        // The dismiss listener is delivered through the main looper, so the looper is idled before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events[0]);

        ProgressDialogUtil util = ProgressDialogUtil.getInstance(game);
        util.showProgress("请稍候");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        util.dismissProgress();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        util.destory();

        // QuanoraService keeps the tips dialog, and hideTipsDialog must hide that same instance.
        QuanoraService.getInstance().showTipsDialog(game, false);
        TipsDialog tips = QuanoraService.getInstance().getTipsDialog();
        assertTrue(tips.isShowing());
        QuanoraService.getInstance().hideTipsDialog();
        assertFalse(tips.isShowing());
        QuanoraService.getInstance().showTipsDialog(game, true);
        // The dialog is cancelled and the game finished, so the next show must build a dialog for
        // the new Activity; the base-context check proves it.
        QuanoraService.getInstance().getTipsDialog().cancel();
        game.finish();
        Activity next = TestSupport.startGame();
        QuanoraService.getInstance().showTipsDialog(next, true);
        tips = QuanoraService.getInstance().getTipsDialog();
        assertSame(next, ((ContextWrapper) tips.getContext()).getBaseContext());
        assertTrue(tips.isShowing());

        // Built directly with the theme looked up by name, apart from QuanoraService.
        TipsDialog waiting = new TipsDialog(game, ResourceUtil.resourceId(game, "Haoyu_MyDialog", "style"),
                new TipsDialog.DialogListener() {
                    public void onClick() {
                        events[1] = true;
                    }
                });
        waiting.show();
        // The click listener is set in onCreate, so the dialog is shown before its text is
        // clicked.
        waiting.findViewById(ResourceUtil.getId(game, "haoyu_tips_text")).performClick();
        assertTrue(events[1]);
    }
}
