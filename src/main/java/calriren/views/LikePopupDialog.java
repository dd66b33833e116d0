/*
 * One-time guide dialog for the like button. It builds its layout only when settings say the guide
 * has not been shown yet. showGuideIfReady shows it once sync and the share-likes setting are both
 * on, then records in settings that it was shown.
 */
package calriren.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.setting.SettingManager;

import utils.common.SystemService;
import utils.common.ViewMapUtil;

public class LikePopupDialog extends Dialog {

    /**
     * Static, so every dialog shares the flag; each constructor call refreshes it from settings.
     */
    static boolean isFirst = true;

    View contentView = null;

    LikePopupViews views = new LikePopupViews(this);

    public LikePopupDialog(Context context) {
        super(context);

        isFirst = canShowGuide();

        // When the guide was already shown, the dialog gets no content view and views stays
        // unmapped.
        if (isFirst) {
            contentView = SystemService.sInflaterManager.inflate(
                    R.layout.dc_like_popupwindow_layout, null);
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(contentView);

            // Transparent decor background, so only the inflated layout is visible.
            getWindow().getDecorView().setBackgroundColor(0);

            // A spec of 0 encodes UNSPECIFIED, so the content is measured at its natural size
            // before its children are mapped.
            contentView.measure(0, 0);
            ViewMapUtil.viewMapping(views, contentView);

            views.button.setOnClickListener(new DismissClickListener(this));
        }
    }

    void saveShownState(boolean isFirst) {
        SettingManager.getInstance().setFirstClickLikeButton(isFirst);
    }

    boolean canShowGuide() {
        return SettingManager.getInstance().isFirstClickLikeButton();
    }

    public boolean showGuideIfReady(View container) {
        boolean shown = false;
        LogUtil.printWarning("show", "mIsFirst = " + isFirst + ":"
                + isPrivacyOk() + "," + isSyncEnabled());
        if (isFirst && isSyncEnabled() && isPrivacyOk()) {
            views.message.setText(R.string.asyn_to_renren_text);

            show();

            // Both the stored setting and the static flag are cleared, so neither this dialog nor
            // a later one shows the guide again.
            saveShownState(false);

            isFirst = false;

            shown = true;
        }

        return shown;
    }

    boolean isSyncEnabled() {
        return SettingManager.getInstance().isConnectRenren();
    }

    boolean isPrivacyOk() {
        return SettingManager.getInstance().isRenrenShareLike();
    }

}
