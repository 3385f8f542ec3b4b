/*
 * Holds one ad slot request, built through the nested Builder, and picks and shows a SourceLoader
 * for it. request() uses a DirectLoader when there is no entry; otherwise requestByType compares
 * the entry's luck type id with ids that ReportManager resolves from string resources and chooses
 * a loader class, with a separate mapping when a container is given. The chosen loader goes into
 * the loader field and reports back to the inner listener. The listener sends request, show,
 * error, click and dismiss events through ReportManager and passes outcomes on to the optional
 * ResourceCallback.
 */
package adsdk.provider.resource.request;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.androidx.basis.BasisTask;
import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.R;
import com.androidx.provider.callback.ResourceCallback;
import com.androidx.utils.PlateContextUtils;
import com.androidx.utils.PlateRomUtils;
import com.androidx.utils.PlateStringUtils;

import java.util.HashMap;
import java.util.Map;

import adsdk.provider.resource.base.SourceLoader;
import adsdk.provider.resource.channel.ChannelAltPopupLoader;
import adsdk.provider.resource.channel.ChannelEmbeddedLoader;
import adsdk.provider.resource.channel.ChannelFlexLoader;
import adsdk.provider.resource.channel.ChannelPopupLoader;
import adsdk.provider.resource.channel.popup.ChannelDualPopupLoader;
import adsdk.provider.resource.listener.SourceListener;
import adsdk.provider.resource.network.NetworkAltPopupLoader;
import adsdk.provider.resource.network.NetworkEmbeddedLoader;
import adsdk.provider.resource.network.NetworkFlexLoader;
import adsdk.provider.resource.network.NetworkPopupLoader;
import adsdk.provider.resource.network.direct.DirectLoader;
import adsdk.provider.resource.network.popup.NetworkDualPopupLoader;
import adsdk.provider.resource.report.ReportManager;
import adsdk.provider.resource.util.ActivityUtils;

/**
 * 资源位
 */
public class SourceRequest {

    /**
     * 构造器
     */
    public static class Builder {

        /**
         * Only the constructor sets activity and ad. The other fields keep Java defaults (null
         * container, false, 0) unless their setters are called.
         */
        public final Activity activity;
        public final BasisEntry ad;

        /**
         * A null container sends requestByType to its no-container mapping; any non-null container
         * sends it to the embedded mapping.
         */
        public ViewGroup container;

        /**
         * Passed unchanged to the loader's setDismissible.
         */
        public boolean dismissible;

        public ResourceCallback callback;

        /**
         * slotIndex and adType are not checked here and go unchanged to the loader setters.
         */
        public int slotIndex;
        public int adType;

        /**
         * Either argument may be null: request() handles a null entry, and both request paths
         * check the activity before loading.
         */
        public Builder(Activity act, BasisEntry entry) {
            this.activity = act;
            this.ad = entry;
        }

        public Builder setAdType(int adType){
            this.adType = adType;
            return this;
        }

        public Builder setDismissible(boolean dismiss){
            this.dismissible = dismiss;
            return this;
        }

        public Builder setContainer(ViewGroup view){
            this.container = view;
            return this;
        }

        public Builder setCallback(ResourceCallback listener){
            this.callback = listener;
            return this;
        }

        public Builder setSlotIndex(int slotIndex) {
            this.slotIndex = slotIndex;
            return this;
        }

        /**
         * The fields are copied into final fields of the request, so setter calls made on this
         * Builder afterwards do not change a request that was already built.
         */
        public SourceRequest build() {
            return new SourceRequest(this);
        }
    }

    /**
     * 上下文
     */
    public final Activity activity;

    /**
     * 抽取信息
     */
    public final BasisEntry ad;

    /**
     * 广告容器
     */
    public final ViewGroup container;

    /**
     * Fixed once built and passed to whichever loader request or requestByType creates.
     */
    public final boolean dismissible;

    /**
     * 加载回调
     */
    public final ResourceCallback callback;

    /**
     * 广告元素的广告位下标
     */
    public final int slotIndex;

    public final int adType;

    /**
     * 广告请求
     */
    public SourceLoader loader;

    // 构造器
    public SourceRequest(Builder builder) {
        // Copies every builder value so the request keeps its own fixed view of them.
        this.activity = builder.activity;
        this.ad = builder.ad;
        this.container = builder.container;

        this.dismissible = builder.dismissible;
        this.callback = builder.callback;

        this.slotIndex = builder.slotIndex;
        this.adType = builder.adType;
    }

    /**
     * 资源请求
     */
    public void request() {
        // With no entry there is no type id to dispatch on. DirectLoader is shown instead and gets
        // no setEntry call, unlike the loaders in requestByType.
        if (ad == null) {

            Log.i("request source", "yBean null");
            // This is the same activity check that requestByType applies before it picks a loader.
            if (activity != null && !activity.isFinishing()
                    && ActivityUtils.isValid(activity)) {
                (loader = new DirectLoader())
                        .setActivity(activity).setContainer(container).setDismissible(dismissible)
                        .setParent(listener)
                        .setAdType(adType).setSlotIndex(slotIndex)
                        .show();
            } else {
                // Failures found before any loader is shown call onClose first and then onError,
                // here and in requestByType.
                Log.i("request source", "参数缺失 activity不存在");
                if(callback != null) {
                    callback.onClose();
                    callback.onError();
                }
            }
        } else {
            // Logs the two entry ids; only the type id drives loader selection.
            Log.i("request source","luckTypeId=" + ad.getLuckTypeId() + "--luckId=" + ad.getLuckId());
            requestByType(ad.getLuckTypeId());
        }
    }

    /**
     * 按类型选择资源加载器并请求
     */
    public final void requestByType(int luckTypeId) {
        // Checked before any id is resolved. Returning here leaves loader at its earlier value,
        // which is null on a first call.
        if (activity == null || activity.isFinishing()
                || !ActivityUtils.isValid(activity)) {
            Log.i("request source", "参数缺失");
            if(callback != null) {
                callback.onClose();
                callback.onError();
            }
            return;
        }

        // Each candidate id is a string resource passed through ReportManager.resolve and then
        // Integer.parseInt. A resolved value that is not an integer throws NumberFormatException.
        // Ids are resolved again on every call, and the first matching branch wins.
        if(container == null){// 无容器
            if (luckTypeId == Integer.parseInt(ReportManager.getInstance()
                    .resolve(PlateStringUtils.getString(R.string.rykh_yublin_mnomyi))) || luckTypeId ==Integer.parseInt(ReportManager.getInstance()
                    .resolve(PlateStringUtils.getString(R.string.qbeon_yiyazo_pyefjd)))) {
                loader = new ChannelPopupLoader();

            } else if (luckTypeId == Integer.parseInt(ReportManager.getInstance()
                    .resolve(PlateStringUtils.getString(R.string.jkjkp_tfcfsa_ubxyp))) ||
                    luckTypeId == Integer.parseInt(ReportManager.getInstance()
                            .resolve(PlateStringUtils.getString(R.string.qwyp_zzraq_hijkoma_qqtnk)))) {

                loader = new NetworkPopupLoader();

            }else if (luckTypeId == Integer.parseInt(ReportManager.getInstance()
                    .resolve(PlateStringUtils.getString(R.string.yfyqk_ckztplb_bvbe)))) {
                loader = new ChannelAltPopupLoader();
            } else if (luckTypeId == Integer.parseInt(ReportManager.getInstance()
                    .resolve(PlateStringUtils.getString(R.string.raogg_gypla_cijhf)))) {
                loader = new NetworkAltPopupLoader();
            } else if (luckTypeId == Integer.parseInt(ReportManager.getInstance()
                    .resolve(PlateStringUtils.getString(R.string.rwri_xeqa_xxnqc_xqgxbp)))) {
                loader = new NetworkDualPopupLoader();
            } else if (luckTypeId == Integer.parseInt(ReportManager.getInstance()
                    .resolve(PlateStringUtils.getString(R.string.juge_tcpg_iknzkxm_qzqeozz)))) {
                loader = new ChannelDualPopupLoader();

            } else if (luckTypeId == Integer.parseInt(ReportManager.getInstance()
                    .resolve(PlateStringUtils.getString(R.string.ofjp_pbtcgmn_sadl)))) {
                loader = new ChannelFlexLoader();
            } else if(luckTypeId != Integer.parseInt(ReportManager.getInstance()
                    .resolve(PlateStringUtils.getString(R.string.aed_irln_wxgmz)))){
                // Reached when the id matches none of the ids listed above. The else branch below
                // takes only the single id compared in this condition and gives NetworkFlexLoader.
                Log.i("request source", "资源Id没有");
                if(callback != null) {
                    callback.onClose();
                    callback.onError();
                }
                return;

            } else{
                loader = new NetworkFlexLoader();
            }

        }else {// 有容器
            // With a container, only four ids are accepted. The two ids that give dual popup
            // loaders without a container give embedded loaders here, and any popup-only id ends
            // in the error branch.
            if (luckTypeId == Integer.parseInt(ReportManager.getInstance()
                    .resolve(PlateStringUtils.getString(R.string.juge_tcpg_iknzkxm_qzqeozz)))) {
                loader = new ChannelEmbeddedLoader();
            } else if (luckTypeId == Integer.parseInt(ReportManager.getInstance()
                    .resolve(PlateStringUtils.getString(R.string.rwri_xeqa_xxnqc_xqgxbp)))) {
                loader = new NetworkEmbeddedLoader();
            } else if (luckTypeId == Integer.parseInt(ReportManager.getInstance()
                    .resolve(PlateStringUtils.getString(R.string.ofjp_pbtcgmn_sadl)))) {
                loader = new ChannelFlexLoader();
            } else if(luckTypeId != Integer.parseInt(ReportManager.getInstance()
                    .resolve(PlateStringUtils.getString(R.string.aed_irln_wxgmz)))){
                Log.i("request source", "资源Id没有");
                if(callback != null) {
                    callback.onClose();
                    callback.onError();
                }
                return;

            } else{
                loader = new NetworkFlexLoader();
            }

        }


        // Every branch above either assigned loader or returned, so loader is never null here.
        loader.setActivity(activity).setContainer(container).setDismissible(dismissible)
                .setEntry(ad).setParent(listener)
                .setAdType(adType).setSlotIndex(slotIndex)
                .show();
    }

    /**
     * 加载器回调：上报并转发给外部回调
     */
    public final SourceListener listener = new SourceListener() {

        // Event type 0 is used for a request.
        @Override
        public void onRequest(String src, String btId) {
            // 请求
            reportEvent(0, src, btId);
        }

        // The show is reported as type 1 with network, slot, price and wz details before
        // callback.onShow.
        @Override
        public void onSuccess(String src, String btId, String ktNetWorkName,
                              String ktNetWorkId, String money, String wz, BasisEntry basisEntry) {
            // 显示
            reportShow(src, btId, ktNetWorkName, ktNetWorkId, money, wz,basisEntry);
            if(callback != null) {//加载成功，显示
                callback.onShow();
            }
        }

        // Reports type 2 with a truncated message, then closes and fails the external callback in
        // the same order as the request-time failures.
        @Override
        public void onFailure(String src, String btId, String msg) {
            // 错误
            reportError(src, btId, msg);

            if(callback != null) {
                callback.onClose();
                callback.onError();
            }
        }

        @Override
        public void onReward(int robId, String bt_id) {
            if(callback != null) {
                callback.onRewardFinish(robId, bt_id);
            }
        }

        // Forwards only onError: nothing is reported and onClose is not called.
        @Override
        public void onError() {
            if(callback != null) {
                callback.onError();
            }
        }

        // Reported as type 4, then callback.onClose.
        @Override
        public void onDismiss(String src, String btId) {
            // 关闭
            reportEvent(4, src, btId);
            if(callback != null) {
                callback.onClose();
            }
        }

        // When PlateRomUtils.isHuaWei() is true and getHzhType() equals 1, a broadcast with action
        // "background" is sent through the shared context before the click is reported as type 3.
        @Override
        public void onClick(String src, String btId) {
            if(PlateRomUtils.isHuaWei()){
                if(BasisTask.obBasisBuilder().getHzhType()==1) {
                    Intent intent = new Intent("background");
                    PlateContextUtils.mContext.sendBroadcast(intent);
                }
            }
            //点击
            reportEvent(3, src, btId);
        }
    };

    /**
     * 上报上传：点击、请求、关闭
     */
    public final void reportEvent(int type, String src, String bt_id) {//0:请求 3:点击 4:关闭
        // 构造请求参数
        Map<String, Object> params = buildParams(type, src, bt_id, null);

        // 请求
        ReportManager.getInstance()
                .report(params);
    }

    /**
     * 显示上传
     */
    public final void reportShow(String src, String bt_id, String ktNetWorkName, String ktNetWorkId,
                            String money, String wz, BasisEntry basisEntry) {
        // 构造请求参数
        Map<String, Object> params = buildParams(1, src, bt_id, basisEntry);
        // These keys are added on top of the common ones from buildParams.
        params.put("m_ktnetwork_name", ktNetWorkName);
        params.put("m_ktnetwork_slot_id", ktNetWorkId);
        // A null or empty money value reports 0. "1.5" reports 1.5, and non-numeric text throws
        // NumberFormatException.
        double price = TextUtils.isEmpty(money) ? 0 : Double.parseDouble(money);
        params.put("price", price );
        params.put("wz", wz);

        // 请求
        ReportManager.getInstance()
                .report(params);
    }

    /**
     * 上报错误
     */
    public final void reportError(String src, String bt_id, String msg) {

        // 构造请求参数
        Map<String, Object> params = buildParams(2, src, bt_id, null);

        //上报msg，最多50个字符
        if(msg != null && msg.length() > 50){
            // An 80-character message keeps its first 50 characters. A null message is sent as an
            // empty string.
            msg = msg.substring(0,50);
        }
        params.put("msg", (msg == null)? "" : msg);

        // 请求
        ReportManager.getInstance()
                .report(params);
    }

    /* 上报请求******************辅助方法********************************/

    /**
     * 组装请求参数
     * @param type 类型  0：请求 1：显示 2：错误 3：点击 4：关闭
     */

    public final Map<String, Object> buildParams(int type, String src, String bt_id, BasisEntry basisEntry) {

        // A new map is built for every report, so calls share no parameter state.
        Map<String, Object> map = new HashMap<>();

        // bt_id
        map.put("bt_id", bt_id);

        // type
        map.put("report_type", type);

        // The request's own entry takes priority. The basisEntry passed in from onSuccess is used
        // only when ad is null, which is the DirectLoader path. If both are null, the position
        // keys are left out.
        if (ad != null) {
            // 广告位名字
            map.put("bt_pname", ad.getPositionName());
            // 广告位id
            map.put("bt_pid", ad.getPositionId());
        } else if(basisEntry != null) {
            map.put("bt_pname", basisEntry.getPositionName());
            // 广告位id
            map.put("bt_pid", basisEntry.getPositionId());
        }

        // 资源位
        map.put("source", ReportManager.getInstance().resolve(src));

        // The source value is src passed through the same ReportManager.resolve used for the
        // loader ids.
        return map;
    }
    /* 上报请求******************辅助方法********************************/

}
