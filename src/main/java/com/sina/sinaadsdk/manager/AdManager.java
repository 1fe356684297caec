/*
 * Manages one splash ad. isReady copies the first ad stored in the db4o file "ad.db4o" into the
 * shared adModel, queues a network request, and answers true only when that ad has started, has
 * not ended, is stored, has its image file on disk and is open. resultCallBack merges the network
 * reply into adModel and starts the image download, and onStatusChanged then records the local
 * path and rewrites the stored ad. show places an AdLayout into the caller's containers, and a
 * click passes adModel to the AdLoader listener once.
 */
package com.sina.sinaadsdk.manager;

import com.db4o.query.Predicate;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sina.engine.base.core.SinaEngine;
import com.sina.engine.base.util.Logger2;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.download.DownloadCallback;
import com.sina.engine.base.download.DownloadItem;
import com.sina.engine.base.download.DownloadManager;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaadsdk.config.AdConfig;
import com.sina.sinaadsdk.request.RequestDispatcher;
import com.sina.sinaadsdk.loader.AdLoader;
import com.sina.sinaadsdk.view.AdLayout;
import com.sina.sinaadsdk.requestmodel.AdRequestModel;
import com.sina.sinaadsdk.returnmodel.AdModel;
import com.sina.sinaraider.util.PreferenceUtil2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdManager
  implements DownloadCallback, ResultCallBackListener, AdLayout.ClickListener
{
  private ViewGroup rootContainer;
  private ViewGroup topContainer;
  private ViewGroup bottomContainer;
  private DownloadManager downloader;
  /**
   * Fallback used by getShowTime when the ad's showtime cannot be parsed as an int.
   */
  static int defaultShowTime = 2;

  private String publisherId;
  private String appKey;
  private AdLoader.AdListener adListener;
  private AdModel adModel;
  /**
   * Set on the first click and never reset, so the listener is told at most once per manager.
   */
  private boolean clicked;
  private String gameId;
  private AdLayout adView;
  private Context context;
  private String action;

  public AdManager(Context context, String publisherId, String appKey, String action, String gameId)
  {
    // adModel is assigned only here; stored and network ads are merged into it through
    // objectUpdate, so every other method works on this same instance.
    this.adModel = new AdModel();//目标对象，接收请求参数，显示图片
    this.clicked = false;//防止多次点击

    this.context = context;
    this.clicked = false;
    this.adView = new AdLayout(this.context);
    this.adView.setClickListener(this);

    // Registering this manager as the download callback is what lets onStatusChanged see finished
    // image downloads.
    this.downloader = SinaEngine.getInstance().getDownloadExecutor();
    this.downloader.setCallback(this);

    this.publisherId = publisherId;
    this.appKey = appKey;
    this.gameId = gameId;
    this.action = action;
  }

  public void setAdListener(AdLoader.AdListener adListener) {
    this.adListener = adListener;
  }

  /**
   * Opens the database again through queryAds and is true when at least one ad is stored.
   */
  private boolean hasCachedAds() {
    synchronized (this) {
      boolean bool = false;//默认

      List ads = queryAds();
      if ((ads != null) && (ads.size() > 0)) {
        bool = true;
      }

      return bool;
    }
  }

  public void show(ViewGroup root, ViewGroup bottom, ViewGroup top)
  {
    // Nothing is shown until adModel has a non-empty local image path, which comes from a finished
    // download or from a stored ad.
    if ((this.adModel == null) || (this.adModel.getLocalUrl() == null) || (TextUtils.isEmpty(this.adModel.getLocalUrl())))
    {
      return;
    }

    this.rootContainer = root;
    this.bottomContainer = bottom;
    this.topContainer = top;

    showLocalAd(this.adModel.getLocalUrl());
  }

  private void showLocalAd(String localPath)
  {
    DisplayMetrics dm = this.context.getApplicationContext().getResources().getDisplayMetrics();
    int screenWidth = dm.widthPixels;
    int screenHeight = dm.heightPixels;//暂时没用

    this.adView.showImage(localPath);

    // -1 is MATCH_PARENT for both width and height, and rule 13 is CENTER_IN_PARENT.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);

    params.addRule(13);//居中

    // A view can have only one parent, so the ad view is detached first; adding it again without
    // this would throw IllegalStateException on a second show.
    if (this.adView.getParent() instanceof ViewGroup) {
      ((ViewGroup) this.adView.getParent()).removeView(this.adView);
    }

    // With both bars given, fullScreen "1" hides the top bar (8 is GONE) and puts the ad in the
    // root; any other value keeps the top bar visible (0) and puts the ad inside the bottom bar.
    if ((this.topContainer != null) && (this.bottomContainer != null)) {
      if ("1".equals(this.adModel.getFullScreen()))//隐藏顶bar 加到根布局
      {
        this.topContainer.setVisibility(8);

        this.rootContainer.addView(this.adView, params);
      }
      else//显示顶bar 加到底bar
      {
        this.topContainer.setVisibility(0);

        this.bottomContainer.addView(this.adView, params);
      }
    }
    else if ((this.adModel == null) || (this.adModel.getLocalUrl() == null) || (TextUtils.isEmpty(this.adModel.getLocalUrl())))//无adview 显示底bar
    {
      if (this.bottomContainer != null)
        this.bottomContainer.setVisibility(0);
    }
    else {//有adview 不显示底bar 显示adview
      // Without both bars, rootContainer must be non-null here; a non-empty param also reveals the
      // skip button.
      this.rootContainer.addView(this.adView, params);

      if ((this.adModel.getParam() != null) && (!TextUtils.isEmpty(this.adModel.getParam())))
      {
        this.adView.showSkipButton();
      }

      if (this.bottomContainer != null)
        this.bottomContainer.setVisibility(8);
    }
  }

  /**
   * Example: showtime "5" gives 5, while null or "abc" makes parseInt throw, which is logged, and
   * 2 is returned.
   */
  public int getShowTime()
  {
    int showTime = defaultShowTime;
    try {
      showTime = Integer.parseInt(this.adModel.getShowtime());
    } catch (Exception e) {
      Logger2.logDebug("ADLOG", "mAdModel.getShowtime():" + this.adModel.getShowtime() + e.getMessage());
    }

    return showTime;
  }

  /**
   * loadCachedAd runs first so the checks see the stored ad; the request's reply arrives through
   * resultCallBack. The checks short-circuit in the order written.
   */
  public boolean isReady() {
    loadCachedAd();

    requestAd(true);

    return (isStarted()) && (isNotExpired()) && (hasCachedAds()) && (hasLocalImage()) && (isOpen());
  }

  /**
   * An unparsable or missing begintime parses to 0 and counts as not started; a begintime equal to
   * the current time counts as started.
   */
  private boolean isStarted()
  {
    boolean timeFlag = false;

    if (this.adModel != null) {
      long begintime = parseTimestamp(this.adModel.getBegintime());
      if (begintime > 0L) {
        timeFlag = System.currentTimeMillis() - begintime >= 0L;
      }
    }

    return timeFlag;
  }

  /**
   * An endtime equal to the current time still counts as not expired; a missing or unparsable one
   * counts as expired.
   */
  private boolean isNotExpired()
  {
    boolean timeFlag = false;

    if (this.adModel != null) {
      long endtime = parseTimestamp(this.adModel.getEndtime());
      if (endtime > 0L) {
        timeFlag = System.currentTimeMillis() - endtime <= 0L;
      }
    }

    return timeFlag;
  }

  /**
   * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone; null or any other format throws inside
   * the try and yields 0, which callers treat as absent.
   */
  public static long parseTimestamp(String datetime) {
    long millis = 0L;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try
    {
      Date date = sdf.parse(datetime);
      millis = date.getTime();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return millis;
  }

  /**
   * Checks that the file actually exists on disk, not just that a path is recorded.
   */
  private boolean hasLocalImage() {
    boolean hasLocalImage = false;

    if ((this.adModel != null) && (this.adModel.getLocalUrl() != null) && (new File(this.adModel.getLocalUrl()).exists()))
    {
      hasLocalImage = true;
    }

    return hasLocalImage;
  }

  private boolean isOpen() {
    boolean bool = false;
    if (this.adModel != null) {
      bool = this.adModel.getOpen();//状态为开
    }

    return bool;
  }

  /**
   * Takes the first ad returned by the query; since saveAd clears all stored ads before storing,
   * the file usually holds just one.
   */
  private void loadCachedAd()
  {
    List ads = queryAds();
    if ((ads == null) || (ads.size() == 0)) {
      return;
    }

    if (ads.size() > 0) {
      AdModel osplashDbBean = (AdModel)ads.get(0);
      if (osplashDbBean != null) {
        this.adModel.objectUpdate(osplashDbBean);
      }
    }

    if (this.adModel != null)
      Logger2.logDebug("ADLOG", "FROM DB title:" + this.adModel.getAdtitle() + "getFullScreen:" + this.adModel.getFullScreen() + "ImgUrl" + this.adModel.getImgUrl() + "getShowtime:" + this.adModel.getShowtime());

    else
      Logger2.logDebug("ADLOG", "FROM DB:NULL");
  }

  /**
   * Sends publisher id, app key, action, screen size in pixels and, only when non-empty, the game
   * id; the reply is parsed as a list of AdModel and cached in memory, not in the request
   * database. With refesh true the dispatcher queues a network fetch only.
   */
  private void requestAd(boolean refesh)
  {
    AdRequestModel requestModel = new AdRequestModel(this.publisherId, this.appKey);

    requestModel.setAction(this.action);

    DisplayMetrics dm = this.context.getApplicationContext().getResources().getDisplayMetrics();
    requestModel.setHeight(String.valueOf(dm.heightPixels));
    requestModel.setWidth(String.valueOf(dm.widthPixels));

    if (!TextUtils.isEmpty(this.gameId)) {
      requestModel.setGameId(this.gameId);
    }

    //默认是get
    RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setCacheInMemory(true).setCacheInDb(false).setParseResult(true).setExpireTime(AdConfig.invalidValue).setReturnDataClassType(ReturnDataClassTypeEnum.list).setReturnModelClass(AdModel.class);

    RequestDispatcher.dispatch(refesh, 1, requestModel, builder, this, null);
  }

  /**
   * Each call opens its own database handle and closes it in finally, even when the query throws.
   */
  public List<AdModel> queryAds()
  {
    List result = new ArrayList();

    Db4oDatabase db = new Db4oDatabase("ad.db4o").open();
    try {
      result.addAll(db.query(new AllAdsPredicate(this), new AdComparator(this)));
    } finally {
      db.close();
    }

    return result;
  }

  /**
   * deleteAds runs before the null check, so saveAd(null) still clears every stored ad.
   */
  public void saveAd(AdModel data)
  {
    deleteAds();
    if (data == null) {
      return;
    }

    Db4oDatabase db = new Db4oDatabase("ad.db4o").open();
    try
    {
      String url = data.getImgUrl();
      // The ad is stored through update, matched against stored ads by exact image URL.
      db.update(data, new SameImageUrlPredicate(this, url), AdModel.class.getName());
    }
    finally {
      db.close();
    }
  }

  private void deleteAds() {
    Db4oDatabase db = new Db4oDatabase("ad.db4o").open();
    try
    {
      db.delete(new DeleteAllAdsPredicate(this), AdModel.class.getName());
    }
    finally {
      db.close();
    }
  }

  @Override
  public void resultCallBack(TaskModel taskModel)//解析TaskModel
  {
    List resultModelList = (List)taskModel.getReturnModel();

    if ((resultModelList == null) || (resultModelList.size() <= 0)) {
      return;
    }

    AdModel resultModel = (AdModel)resultModelList.get(0);

    if ((resultModel != null) && (resultModel.getImgUrl() != null)) {
      if ((!TextUtils.isEmpty(resultModel.getCompareFlag())) && (resultModel.getCompareFlag().equals(this.adModel.getCompareFlag())))
      {
        return;//如果相同无操作
      }

      if (!resultModel.getOpen())
      {
        saveAd(resultModel);
        return;
      }//关了 直接保存到数据库 无动作

      this.adModel.objectUpdate(resultModel);

      if (!TextUtils.isEmpty(this.adModel.getImgUrl()))
        this.downloader.startImageDownload(this.adModel.getImgUrl());
      //开了 更新动作
    }

    if (this.adModel != null)
      Logger2.logDebug("ADLOG", "FROM NET title:" + this.adModel.getAdtitle() + "getFullScreen:" + this.adModel.getFullScreen() + "ImgUrl" + this.adModel.getImgUrl() + "getShowtime:" + this.adModel.getShowtime());
    else
      Logger2.logDebug("ADLOG", "FROM NET:NULL");
  }

  @Override
  public void onStatusChanged(DownloadItem downloadItem, int status)//下载动作须更新数据库
  {
    String netUrl = this.adModel.getImgUrl();

    if (downloadItem.getUrl().equals(netUrl)) {
      if ((status == 100003) || (status == 100001))
      {
        String localPath = downloadItem.getLocalPath();
        this.adModel.setLocalUrl(localPath);
        saveAd(this.adModel);

        PreferenceUtil2.saveLong(this.context, "lastdownloadtime", "lastdownloadtime", System.currentTimeMillis());
      }
    }
  }

  @Override
  public void onAdClicked() {
    if ((this.adModel != null) && (!this.clicked)) {
      this.clicked = true;

      if (this.adListener != null)
        this.adListener.onAdLoaded(this.adModel);
    }
  }

  /**
   * Matches every stored ad; queryAds uses it to list them.
   */
  static class AllAdsPredicate extends Predicate<AdModel>
  {
    private static final long serialVersionUID = 1L;
    final AdManager adManager;

    AllAdsPredicate(AdManager manager)
    {
      this.adManager = manager;
    }

    @Override
    public boolean match(AdModel model) {
      return true;
    }
  }

  /**
   * Matches a stored ad whose image URL equals the given one exactly, using String.equals.
   */
  static class SameImageUrlPredicate extends Predicate<AdModel>
  {
    private static final long serialVersionUID = 1L;
    final String url;
    final AdManager adManager;

    SameImageUrlPredicate(AdManager manager, String url)
    {
      this.adManager = manager;
      this.url = url;
    }

    @Override
    public boolean match(AdModel osplashDbBean) {
      return (osplashDbBean != null) && (osplashDbBean.getImgUrl().equals(this.url));
    }
  }

  /**
   * Matches every stored ad, so deleteAds removes them all.
   */
  static class DeleteAllAdsPredicate extends Predicate<AdModel>
  {
    private static final long serialVersionUID = 1L;
    final AdManager adManager;

    DeleteAllAdsPredicate(AdManager manager)
    {
      this.adManager = manager;
    }

    @Override
    public boolean match(AdModel osplashDbBean) {
      return true;
    }
  }
}
