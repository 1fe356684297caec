/*
 * Holds the app's remote configuration in one process-wide instance and answers typed questions
 * about it, with built-in fallbacks. The static initializer registers that instance with
 * RunningEnvironment, and onStart loads the first stored AppConfigModel from a db4o file into
 * appConfig. requestAppConfig fetches fresh config over HTTP. On a success result, the callback
 * merges it into appConfig and hands it to a background SaveAppConfigRunnable to store. Money
 * getters parse config strings as BigDecimal and cut them to two decimals, and string getters fall
 * back to defaults when a field is null. Build flags are read lazily by reflection from the host
 * app's BuildConfig and cached in fields.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.OnStartListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.ConfigRequestModel;
import com.sina.sinaraider.returnmodel.AppConfigModel;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public final class ConfigurationManager implements OnStartListener, Serializable {
    /**
     * Created eagerly when the class loads, and declared before the static block, because static
     * initializers run in textual order and that block needs instance to be set.
     */
    protected static ConfigurationManager instance = new ConfigurationManager();

    /**
     * Lazy caches for the getters below, where null means "not read yet". If a BuildConfig lookup
     * fails it returns null, so that key is looked up again on the next call.
     */
    String cidvalue = null;
    String td_appid = null;
    String umeng_debug = null;
    String is_debug = null;
    String swichChannels = null;
    String game_id = null;
    String is_mi_channel = null;
    String is_baidu_channel = null;
    String partner_id = null;
    String is_single_game = null;
    String mi_app_id = null;
    String mi_app_key = null;
    String pay_enable = null;

    static {
        RunningEnvironment.getInstance().addManager(instance);
    }

    public static ConfigurationManager getInstance() {
        return instance;
    }

    /**
     * The live config shared by every getter. onLoad and the request callback update this object
     * in place through objectUpdate instead of assigning a new one.
     */
    protected AppConfigModel appConfig = new AppConfigModel();

    protected String getDbName() {
        return DBConstant.APP_CONFIG_DB_NAME.getPath();
    }

    @Override
    public void onStart() {
        onLoadDB();
    }

    /**
     * Opens the db4o file and queries every AppConfigModel. The database is closed in the finally
     * block even if the query throws; in that case onLoad is skipped and the exception reaches the
     * caller.
     */
    public void onLoadDB() {
        AppConfigModel result = new AppConfigModel();
        Db4oDatabase db = new Db4oDatabase(getDbName());
        try {
            db.open();
            List<AppConfigModel> results = db.queryByClass(AppConfigModel.class);
            if (results != null && results.size() > 0) {
                // Only the first stored record is applied and any further ones are ignored. With
                // an empty result, result stays a fresh AppConfigModel.
                result.objectUpdate(results.get(0));
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
        // Runs after the database is closed, so an empty store still pushes a default
        // AppConfigModel into appConfig.
        onLoad(result);
    }

    protected void onLoad(AppConfigModel result) {
        appConfig.objectUpdate(result);
    }

    /**
     * Sends a GET for action "getconfig" with cache reading and writing off, errors not shown, and
     * the timeout from ApiConstants, expecting one AppConfigModel object back. The answer arrives
     * in ConfigUpdateCallback.
     */
    public void requestAppConfig() {
        String baseURL = ApiConstants.apiBaseUrl;
        String dataURL = ApiConstants.settingPath;
        RequestBuilder ra = new RequestBuilder().setHttpType(HttpTypeEnum.get).setLoadCache(false)
                .setSaveCache(false).setShowError(false).setTimeout(ApiConstants.connectTimeoutSeconds).setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnClass(AppConfigModel.class);
        ConfigRequestModel model = new ConfigRequestModel(baseURL, dataURL);
        model.setAction("getconfig");
        RequestDispatcher.sendRequest(true, model, ra, new ConfigUpdateCallback(), null);
    }

    /**
     * An inner (non-static) class, so the callback reaches this manager's appConfig and
     * requestToWriteData directly.
     */
    class ConfigUpdateCallback implements ResultCallBackListener {

        @Override
        public void resultCallBack(TaskModel taskModel) {
            AppConfigModel model = null;
            boolean isSucceed = false;
            // Success needs both a non-null return model and a result code equal, ignoring case,
            // to ApiConstants.successCode. Any other answer leaves the memory and stored config as
            // they were.
            if (taskModel.getReturnModel() != null) {
                model = (AppConfigModel) taskModel.getReturnModel();
                if (model != null && ApiConstants.successCode.equalsIgnoreCase(taskModel.getResult())) {
                    isSucceed = true;
                }
            }
            if (isSucceed && model != null) {
                // The response is merged first, and then the merged appConfig is persisted rather
                // than the raw response, so the store receives the combined state.
                appConfig.objectUpdate(model);
                requestToWriteData(appConfig);
            }
        }
    }

    /**
     * A null model is ignored. Otherwise the write runs through
     * RunningEnvironment.runInBackground, not on the caller's thread.
     */
    protected void requestToWriteData(AppConfigModel model) {
        if (model != null) {
            Runnable runnable = new SaveAppConfigRunnable(this, model);
            RunningEnvironment.getInstance().runInBackground(runnable);
        }
    }

    /**
     * True only when the withdrawcash field equals 1; any other value, or a null appConfig, gives
     * false.
     */
    public boolean withdrawCash() {
        boolean result = true;
        if (appConfig != null) {
            result = appConfig.getWithdrawcash() == 1 ? true : false;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * A fixed message is returned when the config has no cash note.
     */
    public String getAppConfigCashNote() {
        String result = "现在不能提现，请稍后尝试";
        if (appConfig != null) {
            if (appConfig.getCashnote() != null) {
                result = appConfig.getCashnote();
            }
        }
        return result;
    }


    /**
     * Parses maxdonate, and any exception from the parse, including a null or non-numeric string,
     * falls back to 100. ROUND_DOWN cuts toward zero, so "12.349" becomes 12.34 and "5" becomes
     * 5.00.
     */
    public Money getAppConfigMaxdonate() {
        BigDecimal decimal = new BigDecimal("100");
        if (appConfig != null) {
            try {
                decimal = new BigDecimal(appConfig.getMaxdonate());
            } catch (Exception e) {
                decimal = new BigDecimal("100");
            }
        }
        BigDecimal roundDecimal = decimal.setScale(2, BigDecimal.ROUND_DOWN);
        Money money = new Money();
        money.setValue(roundDecimal.toString());
        return money;
    }

    /**
     * Same parse, fallback and truncation as the max donation, reading donateOverRange with a
     * default of 100.00.
     */
    public Money getAppConfigDonateOverRange() {
        BigDecimal decimal = new BigDecimal("100");
        if (appConfig != null) {
            try {
                decimal = new BigDecimal(appConfig.getDonateOverRange());
            } catch (Exception e) {
                decimal = new BigDecimal("100");
            }
        }
        BigDecimal roundDecimal = decimal.setScale(2, BigDecimal.ROUND_DOWN);
        Money money = new Money();
        money.setValue(roundDecimal.toString());
        return money;
    }

    /**
     * Default lower bound for random donations: 0.1, returned as 0.10.
     */
    public Money getRandomMinDonate() {
        BigDecimal decimal = new BigDecimal("0.1");
        if (appConfig != null) {
            try {
                decimal = new BigDecimal(appConfig.getRanMinDonate());
            } catch (Exception e) {
                decimal = new BigDecimal("0.1");
            }
        }
        BigDecimal roundDecimal = decimal.setScale(2, BigDecimal.ROUND_DOWN);
        Money money = new Money();
        money.setValue(roundDecimal.toString());
        return money;
    }

    /**
     * Default upper bound for random donations: 1, returned as 1.00.
     */
    public Money getRandomMaxDonate() {
        BigDecimal decimal = new BigDecimal("1");
        if (appConfig != null) {
            try {
                decimal = new BigDecimal(appConfig.getRanMaxDonate());
            } catch (Exception e) {
                decimal = new BigDecimal("1");
            }
        }
        BigDecimal roundDecimal = decimal.setScale(2, BigDecimal.ROUND_DOWN);
        Money money = new Money();
        money.setValue(roundDecimal.toString());
        return money;
    }

    public Money getRandomDonate() {
        Money minMoney = getRandomMinDonate();
        Money maxMoney = getRandomMaxDonate();
        // The bounds are ordered with min and max so a config whose random minimum exceeds its
        // maximum still yields a value; equal bounds give that amount.
        double low = Math.min(minMoney.getDouble(), maxMoney.getDouble());
        double high = Math.max(minMoney.getDouble(), maxMoney.getDouble());
        // nextDouble draws uniformly from low inclusive to high exclusive. It would throw for
        // equal bounds, which the ternary avoids by returning low.
        double result = low < high ? ThreadLocalRandom.current().nextDouble(low, high) : low;
        // Going through String.valueOf keeps the short decimal form of the double. A draw of
        // 0.4567 becomes "0.4567" and truncates to 0.45, never above the maximum.
        BigDecimal decimal = new BigDecimal(String.valueOf(result));
        BigDecimal roundDecimal = decimal.setScale(2, BigDecimal.ROUND_DOWN);
        Money money = new Money();
        money.setValue(roundDecimal.toString());
        return money;
    }

    /**
     * Withdrawal bounds follow the same parse-or-default pattern, with defaults 1.00 here and
     * 100.00 for the maximum.
     */
    public Money getMinWithdraw() {
        BigDecimal decimal = new BigDecimal("1");
        if (appConfig != null) {
            try {
                decimal = new BigDecimal(appConfig.getMinwithdraw());
            } catch (Exception e) {
                decimal = new BigDecimal("1");
            }
        }
        BigDecimal roundDecimal = decimal.setScale(2, BigDecimal.ROUND_DOWN);
        Money money = new Money();
        money.setValue(roundDecimal.toString());
        return money;
    }

    public Money getMaxWithdraw() {
        BigDecimal decimal = new BigDecimal("100");
        if (appConfig != null) {
            try {
                decimal = new BigDecimal(appConfig.getMaxwithdraw());
            } catch (Exception e) {
                decimal = new BigDecimal("100");
            }
        }
        BigDecimal roundDecimal = decimal.setScale(2, BigDecimal.ROUND_DOWN);
        Money money = new Money();
        money.setValue(roundDecimal.toString());
        return money;
    }

    /**
     * Fixed default values are used when the config has no service contact; the group getter works
     * the same way.
     */
    public String getServiceQQ() {
        String result = "100000001";
        if (appConfig != null) {
            if (appConfig.getServiceQQ() != null) {
                result = appConfig.getServiceQQ();
            }
        }
        return result;
    }

    public String getServiceQQgroup() {
        String result = "100000002";
        if (appConfig != null) {
            if (appConfig.getServiceQQgroup() != null) {
                result = appConfig.getServiceQQgroup();
            }
        }
        return result;
    }

    /**
     * Default page links are built from ApiConstants.serverHost plus a path when the config does
     * not provide its own URL.
     */
    public String getTuhaoUrl() {
        String result = ApiConstants.serverHost + "areward/areward_list/1";
        if (appConfig != null) {
            if (appConfig.getTuhaoUrl() != null) {
                result = appConfig.getTuhaoUrl();
            }
        }
        return result;
    }

    public String getqCodeIntroUrl() {
        String result = ApiConstants.serverHost + "areward/qrcode";
        if (appConfig != null) {
            if (appConfig.getqCodeIntroUrl() != null) {
                result = appConfig.getqCodeIntroUrl();
            }
        }
        return result;
    }

    public String getRewardIntroduction() {
        String result = ApiConstants.serverHost + "areward/introduce";
        if (appConfig != null) {
            if (appConfig.getRewardIntroduction() != null) {
                result = appConfig.getRewardIntroduction();
            }
        }
        return result;
    }

    /**
     * A fixed image URL is the fallback when the config has no rank image.
     */
    public String getDonateRankImgUrl() {
        String result = "http://images.example/games/glapp/PaiXingBang@3x.png";
        if (appConfig != null) {
            if (appConfig.getDonateRankImgUrl() != null) {
                result = appConfig.getDonateRankImgUrl();
            }
        }
        return result;
    }

    /**
     * Reads the "cid" field from BuildConfig on first use. Once a non-null value is cached, later
     * calls skip the reflection.
     */
    public String getChannelId() {
        if (cidvalue == null) {
            cidvalue = getValueFromSupperBuildConfig("cid");
        }
        return cidvalue;
    }

    public String getTDAppId() {
        if (td_appid == null) {
            td_appid = getValueFromSupperBuildConfig("td_appid");
        }
        return td_appid;
    }

    public boolean getUmDebug() {
        if (umeng_debug == null) {
            umeng_debug = getValueFromSupperBuildConfig("umeng_debug");
        }
        // The comparison ignores case, so a missing key or any text other than "true" gives false.
        return umeng_debug != null && umeng_debug.equalsIgnoreCase("true");
    }

    /**
     * Unlike the BuildConfig-backed getters, a null here is replaced with the fixed string
     * "false", not looked up. isMiChannel and isBaiduChannel follow the same pattern.
     */
    public boolean isDebug() {
        if (is_debug == null) {
            is_debug = "false";
        }
        return is_debug != null && is_debug.equalsIgnoreCase("true");
    }

    public String getSwitchChannelid() {
        if (swichChannels == null) {
            // The default is a fixed comma-separated list of channel ids, returned as a single
            // string.
            swichChannels = "10201,10202,10901";
        }
        return swichChannels;
    }

    public String getSingleGameId() {
        if (game_id == null) {
            game_id = getValueFromSupperBuildConfig("game_id");
        }
        return game_id;
    }

    public boolean isMiChannel() {
        if (is_mi_channel == null) {
            is_mi_channel = "false";
        }
        return is_mi_channel != null && is_mi_channel.equalsIgnoreCase("true");
    }

    public boolean isBaiduChannel() {
        if (is_baidu_channel == null) {
            is_baidu_channel = "false";
        }
        return is_baidu_channel != null && is_baidu_channel.equalsIgnoreCase("true");
    }

    public String getPartnerId() {
        if (partner_id == null) {
            partner_id = getValueFromSupperBuildConfig("partner_id");
        }
        return partner_id;
    }

    public boolean isSingleGame() {
        if (is_single_game == null) {
            is_single_game = getValueFromSupperBuildConfig("is_single_game");
        }
        return is_single_game != null && is_single_game.equalsIgnoreCase("true");
    }

    public String getMiAppId() {
        if (mi_app_id == null) {
            mi_app_id = getValueFromSupperBuildConfig("mi_app_id");
        }
        return mi_app_id;
    }

    public String getMiAppKey() {
        if (mi_app_key == null) {
            mi_app_key = getValueFromSupperBuildConfig("mi_app_key");
        }
        return mi_app_key;
    }

    /**
     * Defaults to the string "true", so payment counts as enabled unless the field holds something
     * else.
     */
    public boolean isPayEnable() {
        if (pay_enable == null) {
            pay_enable = "true";
        }
        return pay_enable != null && pay_enable.equalsIgnoreCase("true");
    }


    // Reads a public field by name from the host app's generated BuildConfig class.
    protected String getValueFromSupperBuildConfig(String key) {
        LogUtils.d("CM", "getValueFromSupperBuildConfig:key=" + key);
        String value=null;
        try {
            // The class name is built from the running package name, and a missing class throws
            // ClassNotFoundException, which is caught below.
            Class<?> clazz = Class.forName(RunningEnvironment.getInstance().getPackageName() + ".BuildConfig");
            if(clazz == null){
                LogUtils.d("CM", "clazz == null");
            }
            // Needs an accessible no-argument constructor. The instance only serves as the
            // receiver for field.get, which ignores it for static fields.
            Object obj = clazz.newInstance();
            if(obj == null){
                LogUtils.d("CM", "obj == null");
            }
            // getField sees only public fields, including inherited ones; a missing key throws
            // NoSuchFieldException.
            Field field = clazz.getField(key);
            if(field == null){
                LogUtils.d("CM", "field == null");
            }
            // toString turns a boolean or int constant into text, for example true into "true". A
            // null field value throws NullPointerException.
            value = field.get(obj).toString();
            if(value == null){
                LogUtils.d("CM", "value == null");
            }
        } catch (Exception e) {
            // Every failure is logged and swallowed, so callers get null and simply retry on their
            // next call.
            e.printStackTrace();
            if(e.getMessage() !=null){
                LogUtils.d("CM", "Exception:"+e.getMessage());
            }
        }
        return value;
    }
}
