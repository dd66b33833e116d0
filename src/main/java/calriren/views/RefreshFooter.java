/*
 * Footer view inflated from a layout, with its child views bound into a RefreshFooterHolder. It
 * switches between two modes. Loading mode hides the more button, shows the loading animation and
 * starts it. Stop mode shows the button and hides the animation. Each mode sets the tip text from
 * either a string resource id or a plain string.
 */
package calriren.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.raldeza.bobo.R;

import utils.common.ViewMapUtil;

/**
 * 底部加载更多获取刷新状态
 */
public class RefreshFooter extends LinearLayout {
    /**
     * Empty when created; its fields stay null until the constructor maps them.
     */
    public RefreshFooterHolder holder = new RefreshFooterHolder();


    public RefreshFooter(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dc_inner_refresh_footer, this);
        // Mapping must follow inflation, because each field is found by id among this view's newly
        // inflated children.
        ViewMapUtil.viewMapping(holder, this);


    }

    /**
     * 显示正在加载框
     */
    void showLoadingView() {
        // 不显示加载更多按钮
        holder.moreButton.setVisibility(View.GONE);
        // 显示加载动画
        holder.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示停止区域
     */
    void showStopView() {
        // 显示加载更多按钮
        holder.moreButton.setVisibility(View.VISIBLE);
        // 不显示加载动画
        holder.loadingView.setVisibility(View.GONE);
    }
    /**
     * 处于正在加载状态
     */
    public void setLoading( int textId) {
        showLoadingView();
        // Starts the animation only after the loading view has been made visible.
        holder.loadingView.startLoading();
        holder.tipText.setText(textId);
    }
    public void setLoading(String text) {
        showLoadingView();
        holder.loadingView.startLoading();
        holder.tipText.setText(text);
    }

    /**
     * 运行停止加载状态
     */
    public void setStop(int textId) {
        showStopView();
        holder.tipText.setText(textId);

    }
    public void setStop(String text) {
        showStopView();
        holder.tipText.setText(text);
    }




}
