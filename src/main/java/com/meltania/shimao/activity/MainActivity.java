/*
 * Home screen. It fetches paged sales ads into a list, puts the first three titles into a banner
 * pager with dot indicators, shows the unread message count and sends taps on the entry views to
 * other screens. Each network call goes through executeTask and comes back to onResult keyed by a
 * Task id, and onResult then stops both refresh indicators. salesPage and loadingMore are
 * package-visible state that decides which page is asked for next and whether a reply rebuilds the
 * banner. An inbox listener is attached in onStart and removed in onDestroy.
 */
package com.meltania.shimao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.adapter.AdListAdapter;
import com.meltania.shimao.adapter.GuidePagerAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.custom.scrollView.PullToRefreshScrollView;
import com.meltania.shimao.custom.scrollView.ScrollListener;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.SalesItem;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.repository.InBoxListener;
import com.meltania.shimao.repository.InBoxManager;
import com.meltania.shimao.repository.MessageCounter;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.VersionUtil;
import com.meltania.shimao.vo.AccountRoomCountVO;
import com.meltania.shimao.vo.FruitdayUrlVO;
import com.meltania.shimao.vo.HouseCountVO;
import com.meltania.shimao.vo.MessageCountVO;
import com.meltania.shimao.vo.SalesInfoVO;
import com.meltania.shimao.vo.SalesVO;
import com.meltania.shimao.vo.VersionInfoVO;

import java.util.ArrayList;

/**
 * 首页：广告轮播和广告列表（下拉刷新、上拉加载更多）、未读消息数和各功能入口；返回键连按两次退出
 */
public class MainActivity extends BaseActivity {
	View topLayout;
	// 第一屏（轮播和入口），高度为屏幕高度减去状态栏和顶部栏
	View rootLayout;
	// 轮播的圆点
	ArrayList<ImageView> pointViews = new ArrayList<ImageView>();
	/**
	 * Index of the next page to request. It starts at 0 and advances only when a reply holds at
	 * least one ad, so after an empty page the next load asks for the same page again.
	 */
	int salesPage = 0;
	// true：上拉加载更多，追加；false：下拉刷新，替换
	boolean loadingMore = false;
	private PullToRefreshScrollView refreshScrollView;
	private ViewPager bannerPager;
	private LinearLayout pointLayout;
	private ListView newsList;
	private AdListAdapter adAdapter;
	private TextView countText;
	private View messageView, centerView, propertyFeeView, parkingFeeView, aroundView, estateView,
			financeView, fruitdayView, haierView;
	private MessageCounter messageStore;
	/**
	 * Both listeners are built during field initialisation, before onCreate runs, and keep this
	 * activity for their callbacks.
	 */
	private InBoxListener messageListener = new MainMessageListener(this);
	private ScrollListener<ScrollView> refreshListener = new MainRefreshListener(this);

	/**
	 * Asks for 10 ads of page salesPage. The reply arrives in onResult under Task.POST_SALES, and
	 * this method does not change salesPage itself.
	 */
	final void loadSales() {
		executeTask(Task.POST_SALES, ApiRequest.pagedTokenParams(AppPrefs.getToken(this), 10, salesPage));
	}

	/**
	 * 先显示本地的未读数，需要时再向服务器取
	 */
	final void loadMessageCount() {
		// submitTask returns the locally kept count as a string for immediate display. It is also
		// handed this activity, so a server reply can arrive later in onResult under
		// POST_MESSAGE_COUNT.
		showMessageCount(messageStore.submitTask(Task.POST_MESSAGE_COUNT,
				ApiRequest.accountParams(AppPrefs.getToken(this), AppPrefs.getAccountIdOrEmpty(this)), this));
	}

	int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * The visible display frame starts below the status bar, so its top edge gives the status bar
	 * height. That is only meaningful once the window has been laid out.
	 */
	int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	private void showMessageCount(String count) {
		countText.setText(count);
		// The badge is hidden only for the exact string "0". A null or empty count leaves the
		// badge visible with no text.
		countText.setVisibility("0".equals(count) ? View.GONE : View.VISIBLE);
	}

	/**
	 * 轮播显示第一页的前三条广告
	 */
	private void showBanner(ArrayList<SalesItem> sales) {
		ArrayList<View> pages = new ArrayList<View>();
		// The old dots are cleared first so that a refresh does not stack indicators from the
		// previous banner.
		pointViews.clear();
		pointLayout.removeAllViews();
		// Caps the banner at three pages: with 10 ads only items 0 to 2 are used, and with 2 ads
		// the pager gets 2 pages and 2 dots.
		for (int i = 0; i < sales.size() && i < 3; i++) {
			TextView page = new TextView(this);
			page.setGravity(Gravity.CENTER);
			page.setTextSize(18);
			page.setTextColor(getResources().getColor(R.color.white));
			page.setBackgroundColor(getResources().getColor(R.color.common_green));
			page.setText(sales.get(i).getTitle());
			pages.add(page);
			ImageView point = new ImageView(this);
			point.setPadding(5, 0, 5, 0);
			// The first dot starts green because the pager opens on page 0.
			point.setImageResource(i == 0 ? R.drawable.icon_point_green : R.drawable.icon_point_gray);
			pointViews.add(point);
			pointLayout.addView(point);
		}
		// A new adapter is set on every rebuild, so the pager shows the fresh pages from its first
		// page.
		bannerPager.setAdapter(new GuidePagerAdapter(pages));
	}

	/**
	 * 与设置页检查更新相同：有新版本时提示强制或可选更新
	 */
	private void checkVersion(VersionInfoVO vo) {
		// Nothing happens when no version info was passed in or the installed version is current.
		// isupdate "1" shows the forced dialog, "0" shows the optional one, and any other value
		// shows nothing.
		if (vo != null && VersionUtil.isUpdateAvailable(vo.getVersion(), this)) {
			String isupdate = vo.getIsupdate();
			if ("1".equals(isupdate)) {
				showUpdateDialog(vo.getDescribe(), vo.getDownload());
			} else if ("0".equals(isupdate)) {
				showOptionalUpdateDialog(vo.getDescribe(), vo.getDownload());
			}
		}
	}

	@Override
	public void onResult(Object result, int requestId) {
		if (!isError(result)) {
			switch (requestId) {
			case Task.POST_SALES:
				SalesVO vo = JSON.parseObject(result.toString(), SalesVO.class);
				if (!vo.getSales().isEmpty()) {
					salesPage++;
				}
				// The banner is rebuilt only when loadingMore is false. Loading more leaves the
				// banner alone and only passes the new ads to the list adapter.
				if (!loadingMore) {
					showBanner(vo.getSales());
				}
				adAdapter.updateItems(vo.getSales(), loadingMore);
				break;
			case Task.POST_MESSAGE_COUNT:
				MessageCountVO countVO = JSON.parseObject(result.toString(), MessageCountVO.class);
				// The count is stored in the shared counter before it is shown, so the next
				// loadMessageCount can show it from local state.
				messageStore.setMessageCount(countVO.getMessageCount());
				showMessageCount(countVO.getMessageCount());
				break;
			case Task.POST_GET_TTGY:
				FruitdayUrlVO urlVO = JSON.parseObject(result.toString(), FruitdayUrlVO.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "天天果园");
				// The page address is a fixed mobile site with the signed query string returned by
				// the server appended.
				bundle.putString("url", "http://m.fruitday.com/?" + urlVO.getSignStr());
				openActivity(EdSkipActivity.class, bundle);
				break;
			case Task.POST_SALES_INFO:// 广告详情
				SalesInfoVO infoVO = JSON.parseObject(result.toString(), SalesInfoVO.class);
				ImageView photoView = new ImageView(this);
				// The photo path from the server is relative. It is prefixed with the "ecom.url"
				// system property, or with a fixed default host when that property is unset.
				imageLoader.displayImage(System.getProperty("ecom.url", "http://203.0.113.10:8999/ecom/") + infoVO.getPhoto(), photoView);
				new AlertDialog.Builder(this).setTitle(infoVO.getTitle()).setMessage(infoVO.getDetail() + "\n" + infoVO.getCreatTime())
						.setView(photoView).setPositiveButton(R.string.confirm, null).show();
				break;
			case Task.POST_GET_COUNT:// 房源数
				((TextView) estateView).setText("房产中介(" + JSON.parseObject(result.toString(), HouseCountVO.class).getHousingCount() + ")");
				break;
			default:
				break;
			}
		} else {
			handleError((ErrorMsg) result);
		}
		// Runs after every reply, success or error, so whichever pull indicator was active stops
		// even when the request failed.
		refreshScrollView.stopRefresh();
		refreshScrollView.stopLoadMore();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_main);
	}

	@Override
	protected void initListener() {
		topLayout = findViewById(R.id.rl_main_top);
		centerView = findViewById(R.id.txtv_main_center);
		messageView = findViewById(R.id.ll_main_message);
		countText = (TextView) findViewById(R.id.txtv_main_count);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.main_scrollview);
		refreshScrollView.setPullRefreshEnabled(true);
		refreshScrollView.setPullLoadEnabled(true);
		// 内容加在内部的ScrollView中，其中的控件要从contentView中查找
		View contentView = View.inflate(this, R.layout.activity_main_content, null);
		refreshScrollView.getRefreshableView().addView(contentView);
		rootLayout = contentView.findViewById(R.id.ll_main_root);
		bannerPager = (ViewPager) contentView.findViewById(R.id.pager_main);
		pointLayout = (LinearLayout) contentView.findViewById(R.id.ll_main_points);
		newsList = (ListView) contentView.findViewById(R.id.listv_main_news);
		propertyFeeView = contentView.findViewById(R.id.txtv_main_propertyfee);
		parkingFeeView = contentView.findViewById(R.id.txtv_main_parkingfee);
		aroundView = contentView.findViewById(R.id.txtv_main_around);
		estateView = contentView.findViewById(R.id.txtv_main_estate);
		financeView = contentView.findViewById(R.id.txtv_main_finance);
		fruitdayView = contentView.findViewById(R.id.txtv_main_fruitday);
		haierView = contentView.findViewById(R.id.txtv_main_haier);
	}

	@Override
	protected void initData() {
		messageStore = MessageCounter.getInstance(this);
		adAdapter = new AdListAdapter(this);
		newsList.setAdapter(adAdapter);
		// The ad list and the housing count are requested as soon as data is set up, and both
		// answer in onResult.
		loadSales();
		executeTask(Task.POST_GET_COUNT, ApiRequest.tokenParams(AppPrefs.getToken(this)));
	}

	@Override
	protected void initOther() {
		rootLayout.getViewTreeObserver().addOnPreDrawListener(new MainPreDrawListener(this));
		bannerPager.setOnPageChangeListener(new MainPageChangeListener(this));
		refreshScrollView.setOnRefreshListener(refreshListener);
		newsList.setOnItemClickListener(new MainItemClickListener(this));
		centerView.setOnClickListener(this);
		messageView.setOnClickListener(this);
		propertyFeeView.setOnClickListener(this);
		parkingFeeView.setOnClickListener(this);
		aroundView.setOnClickListener(this);
		estateView.setOnClickListener(this);
		financeView.setOnClickListener(this);
		fruitdayView.setOnClickListener(this);
		haierView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtv_main_center:// 个人中心
			openActivity(CenterActivity.class);
			break;
		case R.id.ll_main_message:// 物业消息
			openActivity(InBoxActivity.class);
			break;
		case R.id.txtv_main_propertyfee:// 物业费
			openActivity(PpHouseListActivity.class);
			break;
		case R.id.txtv_main_parkingfee:// 停车费
			openActivity(PkHouseListActivity.class);
			break;
		case R.id.txtv_main_around:// 周边商家
			openActivity(AroundActivity.class);
			break;
		case R.id.txtv_main_estate:// 房产中介
			openActivity(EstateActivity.class);
			break;
		case R.id.txtv_main_finance:// 金融理财
			openActivity(FinanceActivity.class);
			break;
		case R.id.txtv_main_fruitday:// 天天果园：取得签名参数后打开
			executeTask(Task.POST_GET_TTGY, ApiRequest.mobileParams(AppPrefs.getToken(this), AppPrefs.getAccountUser(this)));
			break;
		case R.id.txtv_main_haier:// 海尔
			Bundle bundle = new Bundle();
			bundle.putString("title", "海尔");
			bundle.putString("url", "http://www.haier.com/");
			openActivity(HaiErWaitActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 登录页传来版本信息（"sersion"）和房屋数（"roomCount"）；注册后进入时没有
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// getSerializable gives null when the extra is absent, and checkVersion returns
			// without doing anything on null.
			checkVersion((VersionInfoVO) extras.getSerializable("sersion"));
			AccountRoomCountVO roomCount = (AccountRoomCountVO) extras.getSerializable("roomCount");
			// 还没有房屋时先用邀请码添加
			if (roomCount != null && "0".equals(roomCount.getRoomCount())) {
				openActivity(InviteCountActivity.class);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The inbox listener is set on every start but removed only in onDestroy, so it stays
		// attached while the activity is stopped in the background. Reloading the count here
		// refreshes the badge each time the screen comes back.
		InBoxManager.getInstance().setListener(messageListener);
		loadMessageCount();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		InBoxManager.getInstance().removeListener(messageListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never finishes the screen directly; confirmExit decides. Other keys fall through to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
