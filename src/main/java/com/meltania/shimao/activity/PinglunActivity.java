/*
 * Shows the comments of one goods item in four tabs (all, good, medium, bad), each a fragment in a
 * ViewPager, and loads them from the server page by page. initData reads the GoodsItem from the
 * intent, fills the count labels and starts the first load of the All tab. selectTab and
 * loadComments send a request; onResult parses the reply and hands its list to the fragment at
 * currentTab through showComments. The fields pageMode, page and currentTab carry state between
 * these calls: pageMode picks refresh or append, page is the next page number sent, and currentTab
 * picks the fragment that receives the rows.
 */
package com.meltania.shimao.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.R;
import com.meltania.shimao.adapter.CommentPagerAdapter;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.fragment.AllCommentsFragment;
import com.meltania.shimao.fragment.BadCommentFragment;
import com.meltania.shimao.fragment.CommentListBaseFragment;
import com.meltania.shimao.fragment.GoodCommentFragment;
import com.meltania.shimao.fragment.MediumCommentFragment;
import com.meltania.shimao.model.AccountItemCommnetInfo;
import com.meltania.shimao.model.ErrorMsg;
import com.meltania.shimao.model.GoodsItem;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.util.ProgressDialogHelper;
import com.meltania.shimao.vo.CommentListVO;

import java.util.ArrayList;

public class PinglunActivity extends BaseActivity {

	/**
	 * Set by each loadComments call and read only when a reply reaches showComments, so a second
	 * load started before the first reply arrives decides how both replies are shown.
	 */
	private int pageMode;
	// 当前页码
	private int page = 0;
	/**
	 * Index 0..3 into fragments; it stays 0 until selectTab runs, so the first load from initData
	 * lands in the All fragment.
	 */
	private int currentTab;

	private TextView allTab;
	private TextView goodTab;
	private TextView mediumTab;
	private TextView badTab;
	private TextView allCountText;
	private TextView goodPercentText;

	private GoodsItem goodsItem;

	private ViewPager viewPager;
	/**
	 * Order must match the tab indexes used by selectTab, onClick and showComments: 0 all, 1 good,
	 * 2 medium, 3 bad.
	 */
	private ArrayList<Fragment> fragments;
	private CommentPagerAdapter pagerAdapter;

	private ImageView backButton;
	private TextView titleText;
	private TextView numAll;
	private TextView numGood;
	private TextView numMedium;
	private TextView numBad;
	private View llAll;
	private View llGood;
	private View llZhongping;
	private View llChaping;

	/**
	 * Colours the chosen tab, records it as currentTab and reloads it from page 0 with the
	 * matching type code; e.g. index 2 sends "-2". An index outside 0..3 only colours the All tab
	 * and sends no request, but currentTab still takes that index.
	 */
	void selectTab(int index) {
		resetTabColors();
		currentTab = index;
		switch (index) {
		// 评语类型：0全部，-1好评，-2中评，-3差评
		case 0:
			allTab.setTextColor(this.getResources().getColor(
					R.color.common_green));
			page = 0;
			loadComments("0", 1);
			break;
		case 1:
			goodTab.setTextColor(this.getResources()
					.getColor(R.color.common_green));
			page = 0;
			loadComments("-1", 1);
			break;
		case 2:
			mediumTab.setTextColor(this.getResources().getColor(
					R.color.common_green));
			page = 0;
			loadComments("-2", 1);
			break;
		case 3:
			badTab.setTextColor(this.getResources()
					.getColor(R.color.common_green));
			page = 0;
			loadComments("-3", 1);
			break;
		default:
			allTab.setTextColor(this.getResources().getColor(
					R.color.common_green));
			break;
		}
	}

	/**
	 * The cast requires every entry in fragments to extend CommentListBaseFragment. The loading
	 * indicator stops in both branches, including when onResult passes on an error.
	 */
	private void showComments(ArrayList<AccountItemCommnetInfo> comments) {
		CommentListBaseFragment fragment = (CommentListBaseFragment) fragments
				.get(currentTab);
			// Mode 1 (page 0) refreshes and any other mode appends.
			if (pageMode == 1) {
			fragment.refreshData(comments);
		} else {
			fragment.appendData(comments);
		}
			fragment.stopLoading();
	}

	private void resetTabColors() {
		allTab.setTextColor(getResources().getColor(R.color.common_gray_text));
		goodTab.setTextColor(getResources().getColor(R.color.common_gray_text));
		mediumTab
				.setTextColor(getResources().getColor(R.color.common_gray_text));
		badTab.setTextColor(getResources().getColor(R.color.common_gray_text));
	}

	@Override
	public void onResult(Object result, int taskId) {
		// Starts freshly constructed so that an error or another task id still reaches
		// showComments and ends the fragment's loading state.
		CommentListVO resultVo = new CommentListVO();
		if (!isError(result)) {
			switch (taskId) {
			case Task.POST_LOAD_COMMENT_LIST:
				resultVo = JSON.parseObject(result.toString(),
						CommentListVO.class);
				// page advances only after a non-empty reply, so an empty page is asked for again
				// next time. E.g. page 0 returns ten rows, page becomes 1, and the next
				// loadComments call with a mode other than 1 sends "1".
				if (!resultVo.getCommentList().isEmpty()) {
					page++;
				}
				break;
			default:
				break;
			}
		} else {
			handleError((ErrorMsg) result);
		}
		showComments(resultVo.getCommentList());
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_pinglun);
	}

	@Override
	protected void initListener() {
		viewPager = (ViewPager) findViewById(R.id.vp);
		backButton = (ImageView) findViewById(R.id.imgv_top_back);
		titleText = (TextView) findViewById(R.id.txtv_top_title);
		numAll = (TextView) findViewById(R.id.tv_num_all);
		numGood = (TextView) findViewById(R.id.tv_num_haoping);
		numMedium = (TextView) findViewById(R.id.tv_num_zhongping);
		numBad = (TextView) findViewById(R.id.tv_num_chaping);

		allTab = (TextView) findViewById(R.id.tv_all);
		goodTab = (TextView) findViewById(R.id.tv_haoping);
		mediumTab = (TextView) findViewById(R.id.tv_zhongping);
		badTab = (TextView) findViewById(R.id.tv_chaping);

		llAll = findViewById(R.id.ll_all);
		llGood = findViewById(R.id.ll_haoping);
		llZhongping = findViewById(R.id.ll_zhongping);
		llChaping = findViewById(R.id.ll_chaping);
		allCountText = (TextView) findViewById(R.id.pinglun_all_tv);
		goodPercentText = (TextView) findViewById(R.id.pinglun_good_percent);
	}

	@Override
	protected void initData() {
		titleText.setText(getString(R.string.pinglun_title));
		// Requires a Serializable GoodsItem under the extra key "item"; the counts shown are taken
		// from it, not from the comment replies.
		goodsItem = (GoodsItem) this.getIntent().getExtras().getSerializable("item");
		numAll.setText(goodsItem.getTotalCommentCount());
		numGood.setText(goodsItem.getGoodCommentCount());
		numMedium.setText(goodsItem.getGeneralCommentCount());
		numBad.setText(goodsItem.getNegativeCommentCount());
		// 评论的ViewPage
		fragments = new ArrayList<Fragment>();
		fragments.add(new AllCommentsFragment());
		fragments.add(new GoodCommentFragment());
		fragments.add(new MediumCommentFragment());
		fragments.add(new BadCommentFragment());
		pagerAdapter = new CommentPagerAdapter(this.getSupportFragmentManager(),
				fragments);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// Mode 1 resets page to 0; currentTab is still 0 here, so the reply goes to the All
		// fragment.
		loadComments("0", 1);
		allCountText.setText("(" + goodsItem.getTotalCommentCount() + ")");
		goodPercentText.setText(goodsItem.getGoodCommentPercent());
	}

	@Override
	protected void initOther() {
		backButton.setOnClickListener(this);
		llAll.setOnClickListener(this);
		llGood.setOnClickListener(this);
		llZhongping.setOnClickListener(this);
		llChaping.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new ViewPageChangeListener(this));
	}

	/**
	 * mode 1 starts from page 0; page size is fixed at 10.
	 */
	public void loadComments(String commentType, int mode) {
		pageMode = mode;
		if (pageMode == 1) {
			page = 0;
		} 
		ProgressDialogHelper.showProgress(this);
			// Sends the token, item id, type code, a page size of "10" and the current page as a
			// string; onResult handles the reply as Task.POST_LOAD_COMMENT_LIST.
			executeTask(Task.POST_LOAD_COMMENT_LIST,
				ApiRequest.itemCommentListParams(
						AppPrefs.getToken(this),
						goodsItem.getItemId(), commentType, "10", String.valueOf(page)));
	}

	@Override
	public void onClick(View v) {
		// Tab rows only move the pager to the matching index and start no load here.
		switch (v.getId()) {
		case R.id.ll_all:
			viewPager.setCurrentItem(0);
			break;
		case R.id.ll_haoping:
			viewPager.setCurrentItem(1);
			break;
		case R.id.ll_zhongping:
			viewPager.setCurrentItem(2);
			break;
		case R.id.ll_chaping:
			viewPager.setCurrentItem(3);
			break;
		case R.id.imgv_top_back:
			finish();
			break;
		}
	}

}
