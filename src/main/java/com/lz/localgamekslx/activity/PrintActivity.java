/*
 * Builds printable arithmetic worksheets on screen for one question type, then turns them into a
 * PDF that is either sent to the system print service or shared to a fixed app package. The
 * question type and its display name arrive as intent extras, and setTm chooses a grid geometry
 * for that type and rebuilds the question pages followed by the matching answer pages. The page
 * views and question views are pooled in two lists, and mIntTextIndex hands out the question views
 * across all pages in each rebuild. The visibility of the four free/VIP badges is shared state:
 * initView sets it, the print and share clicks read it to decide whether to ask for VIP, and
 * onActivityResult clears it after a successful payment and replays the stored click.
 */
package com.lz.localgamekslx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.support.v4.content.FileProvider;
import android.support.v4.print.PrintHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lz.localgamekslx.R;
import com.lz.localgamekslx.adapter.MoPrintPdfAdapter;
import com.lz.localgamekslx.bean.ClickBean;
import com.lz.localgamekslx.bean.TiMuBean;
import com.lz.localgamekslx.interfac.CustClickListener;
import com.lz.localgamekslx.interfac.ICreatePdfStatus;
import com.lz.localgamekslx.utils.ApkFile;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamekslx.utils.ClickUtil;
import com.lz.localgamekslx.utils.HTTPUtils.HttpUtil;
import com.lz.localgamekslx.utils.LayoutParamsUtil;
import com.lz.localgamekslx.utils.QRCodeUtils.QRCodeUtil;
import com.lz.localgamekslx.utils.ScreenUtils;
import com.lz.localgamekslx.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamekslx.utils.ThreadPoolUtils;
import com.lz.localgamekslx.utils.TiLiUtil;
import com.lz.localgamekslx.utils.TiMuUtil;
import com.lz.localgamekslx.utils.ToastUtils;
import com.lz.localgamekslx.utils.UserAccountUtil;
import com.lz.localgamekslx.view.SelectCntPop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Holds the question count, the grid geometry and the view pools for one question type. The layout
 * fields are written by setTm and read by the layout methods that setTm calls through
 * setPrintItemParams.
 */
public class PrintActivity extends BaseActivity {

    /**
     * Context captured in attachBaseContext. The print click uses it to get the PrintManager and
     * returns at once while it is still null.
     */
    private Context mBaseContext;
    private int mIntScreenWidth;
    /**
     * Overwritten in every setTm branch, to 2 or 3. The value 4 stays only when the type matches
     * no branch, and then no pages are built.
     */
    private int mIntColNums = 4; //默认4列
    /**
     * Receives every question page and then every answer page in order. createPdfFromView turns
     * each child of this view into one PDF page.
     */
    private LinearLayout mLinearPrintContainer;
    private String mStringMtypeName, mStringMtype;
    private SelectCntPop mSelectCntPop;
    /**
     * Grid geometry in pixels, already scaled by getChangeSize. The layout methods place question
     * i at column i % mIntColNums and row i / mIntColNums, with the column's left margin and a top
     * margin of mIntExtraTopMargin + row * (mIntSuanShiHeight + mIntRowMargin). mIntColMargin3 is
     * assigned only for the three-column types.
     */
    private int mIntExtraTopMargin, mIntRowMargin, mIntColMargin1, mIntColMargin2, mIntColMargin3, mIntSuanShiHeight, mIntColMargin4;
    private TextView mTextPrintCnt;
    private ImageView mImageArrow;
    /**
     * Guards the count selector so that a second tap is dropped while the popup is being opened.
     */
    private boolean mBooleanCanClick;
    /**
     * The questions for the current count. Each page takes a subList view of it, so the layout
     * methods read from this list directly.
     */
    private List<TiMuBean> mListTmBean;
    private FrameLayout mFrameSelectCnt;
    private LinearLayout mLinearShare, mLinearPrint;
    private TextView mTextPrintFreeIcon, mTextShareFreeIcon, mTextPrintVipIcon, mTextShareVipIcon;
    private boolean mBooleanHasCutLife, mBooleanIsPrint, mBooleanIsShare; //是否已经减去了试用次数
    /**
     * Pool of per-question views shared by all pages. They are reused in order through
     * mIntTextIndex, so one rebuild needs as many views as there are questions on the question
     * pages plus the answer pages.
     */
    private List<View> mListAllTimu;
    /**
     * Pool of inflated page views, indexed by page position and reused across rebuilds. It only
     * grows, so pages beyond the current total stay in the pool but are not attached.
     */
    private List<View> mListAllPage;
    /**
     * Cursor into mListAllTimu. setTm resets it to 0, and each layout method advances it once per
     * question, so the answer pages pick up the pool where the question pages stopped.
     */
    private int mIntTextIndex;
    /**
     * Click to replay after a successful VIP purchase. onActivityResult runs it once and then
     * clears it.
     */
    private Runnable mRunnableAfterBuyVip;
    /**
     * Every click goes through onPageViewClick, so one switch handles back, print, share and the
     * count selector.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);
        initView();
    }

    /**
     * Reads the type and its name from the intent and builds the first worksheet from the saved
     * count. It then sets the badge visibility that the print and share clicks depend on.
     */
    private void initView() {

        StatusBarUtils.setStatusBarBg(this,getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this,true);
        // The type key chooses both the grid geometry in setTm and the layout method in
        // setPrintItemParams.
        mStringMtype = getIntent().getStringExtra("mtype");
        mStringMtypeName = getIntent().getStringExtra("name");
        // finish() only schedules the close. The method keeps running, so the rest of setup still
        // runs with the empty values.
        if (TextUtils.isEmpty(mStringMtype) || TextUtils.isEmpty(mStringMtypeName)) {
            finish();
        }

        TextView textView = findViewById(R.id.tv_title);
        textView.setText(mStringMtypeName);
        // Screen width is the base that getChangeSize scales from, so it must be set before setTm
        // runs below.
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        mFrameSelectCnt = findViewById(R.id.fl_select_cnt);
        mFrameSelectCnt.setOnClickListener(mClickListener);
        mTextPrintCnt = findViewById(R.id.tv_print_cnt);
        mImageArrow = findViewById(R.id.iv_arrow);
        mImageArrow.setImageResource(R.mipmap.nny_dy_xl);
        mListAllTimu = new ArrayList<>();
        mListAllPage = new ArrayList<>();
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(mClickListener);
        mLinearPrintContainer = findViewById(R.id.ll_print_container);
        // The last count chosen for this type is stored per type by setTm, so the worksheet
        // reopens with the same number of questions.
        int printCnt = SharedPreferencesUtil.getInstance(this).getPrintCnt(mStringMtype);
        setTm(printCnt);

        mTextPrintFreeIcon = findViewById(R.id.tv_print_free_icon);
        mTextPrintVipIcon = findViewById(R.id.tv_print_vip_icon);
        mTextShareFreeIcon = findViewById(R.id.tv_share_free_icon);
        mTextShareVipIcon = findViewById(R.id.tv_share_vip_icon);

        // A user who can use VIP sees no badge, so both clicks go straight to creating the PDF.
        if(UserAccountUtil.canUseVip(PrintActivity.this)){
            mTextPrintFreeIcon.setVisibility(View.GONE);
            mTextPrintVipIcon.setVisibility(View.GONE);
            mTextShareFreeIcon.setVisibility(View.GONE);
            mTextShareVipIcon.setVisibility(View.GONE);
        }else{
            // Without VIP, the "tl_free_print" allowance decides the badges. With allowance left,
            // the free badge shows and the first print or share deducts it; with none left, the
            // VIP badge shows and the click asks for a purchase.
            if(TiLiUtil.hasTili(PrintActivity.this, "tl_free_print")){
                mTextPrintFreeIcon.setVisibility(View.VISIBLE);
                mTextPrintVipIcon.setVisibility(View.GONE);
                mTextShareFreeIcon.setVisibility(View.VISIBLE);
                mTextShareVipIcon.setVisibility(View.GONE);
            }else{
                mTextPrintFreeIcon.setVisibility(View.GONE);
                mTextPrintVipIcon.setVisibility(View.VISIBLE);
                mTextShareFreeIcon.setVisibility(View.GONE);
                mTextShareVipIcon.setVisibility(View.VISIBLE);
            }
        }

        mLinearPrint = findViewById(R.id.ll_print);
        mLinearPrint.setOnClickListener(mClickListener);
        mLinearShare = findViewById(R.id.ll_share);
        mLinearShare.setOnClickListener(mClickListener);
        ScrollView scrollView = findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        // Enables the count selector only after every view it touches has been found.
        mBooleanCanClick = true;
    }

    /**
     * Saves the count, reloads the questions for it, picks the grid for the type and rebuilds
     * every page. Question pages come first and answer pages second. Example: a two-column, 20-row
     * type with 50 questions has pageSize 40 and pageNum ceil(50/40) = 2, so allNums is 4; pages
     * 1/4 and 2/4 hold questions 0–39 and 40–49, and pages 3/4 and 4/4 repeat the same slices with
     * answers.
     */
    private void setTm(int cnt) {
        // Saved before the rebuild, so initView restores this count on the next visit for the same
        // type.
        SharedPreferencesUtil.getInstance(this).setPrintCnt(mStringMtype, cnt);
        mTextPrintCnt.setText(cnt + "题");

        // Everything below pages through this list, and each page draws from it using subList
        // offsets.
        mListTmBean = TiMuUtil.getTiMuBeansByCnt(mStringMtype, cnt);

        // 计算一下这一页到底可以放几行
        int pageNum = 0;
        // 每页的题目数量
        int pageSize = 0;
        //数量相加=这种类型题目的总页码 结果单独一页
        int allNums;
        // Each branch sets the pixel geometry for its group of types and a fixed number of rows
        // per page. pageSize is columns times rows. A type that matches no branch leaves pageNum
        // at 0 and builds no pages.
        if("sxfh".equals(mStringMtype) || "szfh".equals(mStringMtype)) { //三角符号
            mIntExtraTopMargin = (int) getChangeSize(31);
            mIntColNums = 3;
            mIntRowMargin = (int) getChangeSize(35);
            mIntColMargin1 = (int) getChangeSize(38);
            mIntColMargin2 = (int) getChangeSize(154);
            mIntColMargin3 = (int) getChangeSize(270);
            mIntSuanShiHeight = (int) getChangeSize(60);

            // Three columns by four rows gives 12 questions per page.
            pageSize = mIntColNums * 4;
            // Float division rounded up, so a partly filled last page still counts. An empty list
            // gives 0 pages.
            pageNum = (int) Math.ceil(1.0F * mListTmBean.size() / pageSize);
        }else if("ktbdx".equals(mStringMtype) || "szbdx".equals(mStringMtype)) { //比大小
            mIntExtraTopMargin = (int) getChangeSize(10);
            mIntColNums = 2;
            mIntRowMargin = (int) getChangeSize(19);
            mIntColMargin1 = (int) getChangeSize(20);
            mIntColMargin2 = (int) getChangeSize(189);
            mIntSuanShiHeight = (int) getChangeSize(15);

            // Two columns by 13 rows gives 26 comparisons per page.
            pageSize = mIntColNums * 13;
            pageNum = (int) Math.ceil(1.0F * mListTmBean.size() / pageSize);
        }else if("add_1_5".equals(mStringMtype)|| "cut_1_5".equals(mStringMtype)||
                "add_6_10".equals(mStringMtype)|| "cut_6_10".equals(mStringMtype)||
                "add_cut_1_5".equals(mStringMtype)|| "add_cut_6_10".equals(mStringMtype)||
                "add_20_bjw".equals(mStringMtype)|| "add_20_jw".equals(mStringMtype)||
                "cut_20_btw".equals(mStringMtype)|| "cut_20_tw".equals(mStringMtype)||
                "add_cut_100_zheng10".equals(mStringMtype)|| "add_100_2w_1w_zheng10".equals(mStringMtype)||
                "cut_100_2w_1w_zheng10".equals(mStringMtype)|| "add_100_2w_bjw".equals(mStringMtype)||
                "add_100_2w_jw".equals(mStringMtype)|| "cut_100_2w_btw".equals(mStringMtype)||
                "cut_100_2w_tw".equals(mStringMtype)|| "add_cut_100".equals(mStringMtype) ||
                "cfb99".equals(mStringMtype)|| "chufa99".equals(mStringMtype)||
                "chufa_ys".equals(mStringMtype)|| "add_cut_zheng100_zheng1000".equals(mStringMtype)||
                "add_cut_2w".equals(mStringMtype)|| "add_cut_3w".equals(mStringMtype)||
                "cf_dw_1w".equals(mStringMtype)|| "chufa_2w_1w".equals(mStringMtype)||
                "chufa_3w_1w".equals(mStringMtype)|| "cf_2w_zheng10".equals(mStringMtype)||
                "cf_2w_2w".equals(mStringMtype)|| "zh_three_step".equals(mStringMtype)||
                "cf_3w_zheng10".equals(mStringMtype)|| "chufa_3w_zheng10".equals(mStringMtype)||
                "add_xs10_1w".equals(mStringMtype)|| "cut_xs10_1w".equals(mStringMtype)||
                "add_xs10_2w".equals(mStringMtype)|| "cut_xs10_2w".equals(mStringMtype)||
                "zh_four_step".equals(mStringMtype) || "chufa_zhengshu_m10".equals(mStringMtype) ||
                "cf_xs_m10".equals(mStringMtype)|| "cf_xs_zhengshu1w".equals(mStringMtype)||
                "chufa_xs_zhengshu1w".equals(mStringMtype)){ //口算（1-5 非同数连乘除） 100以内加减法 2位数与1位数加减法
            mIntExtraTopMargin = (int) getChangeSize(10);
            mIntColNums = 2;
            mIntRowMargin = (int) getChangeSize(10);
            mIntColMargin1 = (int) getChangeSize(20);
            mIntColMargin2 = (int) getChangeSize(184);
            mIntSuanShiHeight = (int) getChangeSize(12);

            // Two columns by 20 rows gives 40 questions per page. Example: 100 questions give
            // ceil(100/40) = 3 question pages.
            pageSize = mIntColNums * 20;
            pageNum = (int) Math.ceil(1.0F * mListTmBean.size() / pageSize);
        }else if("add_cut_10_hh".equals(mStringMtype)|| "add_cut_20_hh".equals(mStringMtype)||
                "zh_one_step".equals(mStringMtype)|| "cfb99_add_cut_hh".equals(mStringMtype)||
                "chufa99_add_cut_hh".equals(mStringMtype)||"zh_two_step".equals(mStringMtype)){ //二步混合
            mIntExtraTopMargin = (int) getChangeSize(10);
            mIntColNums = 2;
            mIntRowMargin = (int) getChangeSize(65);
            mIntColMargin1 = (int) getChangeSize(20);
            mIntColMargin2 = (int) getChangeSize(205);
            mIntSuanShiHeight = (int) getChangeSize(12);

            // Mixed-step questions get a large row gap with two columns by five rows, which is 10
            // per page.
            pageSize = mIntColNums * 5;
            pageNum = (int) Math.ceil(1.0F * mListTmBean.size() / pageSize);
        }else if("add_fs".equals(mStringMtype)|| "cut_fs".equals(mStringMtype)||
                "cf_fs".equals(mStringMtype)|| "chufa_fs".equals(mStringMtype)){ //加减法(分数)
            mIntExtraTopMargin = (int) getChangeSize(15);
            mIntColNums = 2;
            mIntRowMargin = (int) getChangeSize(19);
            mIntColMargin1 = (int) getChangeSize(20);
            mIntColMargin2 = (int) getChangeSize(185);
            mIntSuanShiHeight = (int) getChangeSize(24);

            // Fraction questions use two columns by 10 rows, which is 20 per page.
            pageSize = mIntColNums * 10;
            pageNum = (int) Math.ceil(1.0F * mListTmBean.size() / pageSize);
        }else if("add_cut_fs_hh".equals(mStringMtype)|| "zh_five_step".equals(mStringMtype)||
                "cf_chufa_fs_hh".equals(mStringMtype) || "zh_six_step".equals(mStringMtype)){ //加减混合（分数）
            mIntExtraTopMargin = (int) getChangeSize(15);
            mIntColNums = 3;
            mIntRowMargin = (int) getChangeSize(49);
            mIntColMargin1 = (int) getChangeSize(20);
            mIntColMargin2 = (int) getChangeSize(143);
            mIntColMargin3 = (int) getChangeSize(267);
            mIntSuanShiHeight = (int) getChangeSize(24);

            // Mixed fraction questions use three columns by six rows, which is 18 per page.
            pageSize = mIntColNums * 6;
            pageNum = (int) Math.ceil(1.0F * mListTmBean.size() / pageSize);
        }


        // Every question page has a matching answer page, so the total shown in each "n/total"
        // label is twice pageNum.
        allNums = 2 * pageNum;
        // Detaches the old pages before re-adding them. The page objects stay in mListAllPage for
        // reuse.
        mLinearPrintContainer.removeAllViews();

        // Restarts the question-view pool so this rebuild reuses views from the beginning of
        // mListAllTimu.
        mIntTextIndex = 0;
        //前面的pageNum页 题目
        for (int i = 0; i < pageNum; i++) {
            // Reuses the page view at this position when one exists and inflates a new one
            // otherwise.
            View view;
            if (i < mListAllPage.size()) {
                view = mListAllPage.get(i);
            } else {
                view = View.inflate(this, R.layout.view_print_item, null);
                mListAllPage.add(view);
            }
            // A view can have only one parent, so a reused page is detached before being added
            // again.
            ViewParent viewParent = view.getParent();
            if(null != viewParent){
                ((ViewGroup)viewParent).removeView(view);
            }
            List<TiMuBean> list;
            // Only the last page takes the remainder. The others take exactly pageSize questions
            // starting at i * pageSize.
            if(i == pageNum - 1){
                list = mListTmBean.subList(i * pageSize, mListTmBean.size());
            }else{
                list = mListTmBean.subList(i * pageSize, (i+1) * pageSize);
            }
            // Labels are 1-based: with allNums 4, the first question page reads "1/4".
            setPrintItemParams(view,list,(i+1) + "/" + allNums,false);
            mLinearPrintContainer.addView(view);
        }
        //后面的pageNum页 答案
        for (int i = pageNum; i < allNums; i++) {
            // Answer pages reuse the same page pool at positions pageNum through allNums - 1.
            View view;
            if (i < mListAllPage.size()) {
                view = mListAllPage.get(i);
            } else {
                view = View.inflate(this, R.layout.view_print_item, null);
                mListAllPage.add(view);
            }
            ViewParent viewParent = view.getParent();
            if(null != viewParent){
                ((ViewGroup)viewParent).removeView(view);
            }
            List<TiMuBean> list;
            if(i == allNums - 1){
                // Position i - pageNum maps each answer page back to its question page, so the
                // last answer page gets the same short remainder as the last question page.
                list = mListTmBean.subList((i -  pageNum) * pageSize, mListTmBean.size());
            }else{
                list = mListTmBean.subList((i -  pageNum) * pageSize, (i - pageNum + 1) * pageSize);
            }
            // Passing true makes the layout methods fill in results. It also changes the header to
            // read "答案" instead of the question count.
            setPrintItemParams(view, list,(i+1) + "/" + allNums,true);
            mLinearPrintContainer.addView(view);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Turns a design size into pixels for the current screen: size * 2 * (screen width minus an
     * 8dp padding in px) / 736. Example: a 1080px screen where 8dp is 24px gives a factor of 1056
     * / 736 ≈ 1.435, so size 13 becomes 13 * 2 * 1.435 ≈ 37.3px. Callers cast the result to int
     * where a whole pixel is needed.
     */
    private float getChangeSize(int size) {
        //页边距
        int PADDING = 8;
        return  size * 2 * ((mIntScreenWidth - ScreenUtils.dp2px(this, PADDING)) * 1.0F / 736.0F);
    }

    /**
     * Scales and fills the header, footer and QR code of one page view. It then clears the
     * question area and fills it through the layout method for the current type. Every size is set
     * on each call because page views are reused across rebuilds.
     */
    private void setPrintItemParams(View view,List<TiMuBean> listTiMu,String pageLabel,boolean hasAnswer) {
        LinearLayout linearTopTitle = view.findViewById(R.id.ll_top_title);
        // ORIGINNAL_SIZE leaves that dimension as it is, so only the height of the title bar is
        // forced here.
        LayoutParamsUtil.setLinearLayoutParams(linearTopTitle, LayoutParamsUtil.ORIGINNAL_SIZE, (int) getChangeSize(50), null);

        LinearLayout linearTopDes = view.findViewById(R.id.ll_top_des);
        LayoutParamsUtil.setLinearLayoutParams(linearTopDes, LayoutParamsUtil.ORIGINNAL_SIZE, LayoutParamsUtil.ORIGINNAL_SIZE, new int[]{(int) getChangeSize(20), 0, 0, 0});

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(13));
        tvTitle.setText("口算练习");
        TextView tvTitleMtype = view.findViewById(R.id.tv_title_mtype);
        tvTitleMtype.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
        // Answer pages get "答案" after the type name. Question pages show the total number of
        // questions for the whole sheet, not the number on this page.
        if(hasAnswer){
            tvTitleMtype.setText(mStringMtypeName + " 答案");
        }else{
            tvTitleMtype.setText(mStringMtypeName + " " + mListTmBean.size() + "题");
        }

        LayoutParamsUtil.setLinearLayoutParams(tvTitleMtype, LayoutParamsUtil.ORIGINNAL_SIZE, LayoutParamsUtil.ORIGINNAL_SIZE,new int[]{0, (int) getChangeSize(7), 0, 0});

        FrameLayout flExciseInfo = view.findViewById(R.id.fl_excise_info);
        LayoutParamsUtil.setLinearLayoutParams(flExciseInfo, (int) getChangeSize(165), LayoutParamsUtil.ORIGINNAL_SIZE, new int[]{0, 0, (int) getChangeSize(15), 0});
        LinearLayout linearName = view.findViewById(R.id.ll_top_info1);
        LayoutParamsUtil.setFrameLayoutParams(linearName, LayoutParamsUtil.ORIGINNAL_SIZE, LayoutParamsUtil.ORIGINNAL_SIZE, new int[]{0, (int) getChangeSize(10), 0, 0});
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));
        TextView tvUseTime = view.findViewById(R.id.tv_usetime);
        tvUseTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));
        LayoutParamsUtil.setLinearLayoutParams(tvUseTime, LayoutParamsUtil.ORIGINNAL_SIZE, LayoutParamsUtil.ORIGINNAL_SIZE,new int[]{(int) getChangeSize(7), 0, 0, 0});

        LinearLayout linearDate = view.findViewById(R.id.ll_top_info2);
        LayoutParamsUtil.setFrameLayoutParams(linearDate, LayoutParamsUtil.ORIGINNAL_SIZE, LayoutParamsUtil.ORIGINNAL_SIZE, new int[]{0, (int) getChangeSize(30), 0, 0});
        TextView tvDate = view.findViewById(R.id.tv_date);
        tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));

        LinearLayout linearRightWrong = view.findViewById(R.id.ll_top_right_wrong);
        LayoutParamsUtil.setLinearLayoutParams(linearRightWrong, LayoutParamsUtil.ORIGINNAL_SIZE, LayoutParamsUtil.ORIGINNAL_SIZE,new int[]{(int) getChangeSize(7), 0, 0, 0});
        TextView tvRight = view.findViewById(R.id.tv_right);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));
        TextView tvWrong = view.findViewById(R.id.tv_wrong);
        tvWrong.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));
        LayoutParamsUtil.setLinearLayoutParams(tvWrong, LayoutParamsUtil.ORIGINNAL_SIZE, LayoutParamsUtil.ORIGINNAL_SIZE,new int[]{(int) getChangeSize(7), 0, 0, 0});

        View viewTopXuxian = view.findViewById(R.id.view_top_xuxian);
        LayoutParamsUtil.setLinearLayoutParams(viewTopXuxian, LayoutParamsUtil.ORIGINNAL_SIZE, LayoutParamsUtil.ORIGINNAL_SIZE, new int[]{(int) getChangeSize(20), 0, (int) getChangeSize(16), 0});
        FrameLayout flContainer = view.findViewById(R.id.fl_suanshi_container);
        // Fixed scaled height of the question area. The per-type rows and margins from setTm are
        // sized to fit inside it.
        LayoutParamsUtil.setLinearLayoutParams(flContainer, LayoutParamsUtil.ORIGINNAL_SIZE, (int) getChangeSize(453), null);
        View viewBottomXuxian = view.findViewById(R.id.view_bottom_xuxian);
        LayoutParamsUtil.setLinearLayoutParams(viewBottomXuxian, LayoutParamsUtil.ORIGINNAL_SIZE, LayoutParamsUtil.ORIGINNAL_SIZE,new int[]{(int) getChangeSize(20), 0, (int) getChangeSize(16), 0});


        FrameLayout flBottom = view.findViewById(R.id.fl_bottom_info);
        LayoutParamsUtil.setLinearLayoutParams(flBottom, LayoutParamsUtil.ORIGINNAL_SIZE, (int) getChangeSize(35), null);
        TextView tvPageNum = view.findViewById(R.id.tv_page_num);
        tvPageNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
        LayoutParamsUtil.setFrameLayoutParams(tvPageNum, LayoutParamsUtil.ORIGINNAL_SIZE, LayoutParamsUtil.ORIGINNAL_SIZE,new int[]{0, 0, 0, (int) getChangeSize(14)});
        // Page label in the "n/total" form built by setTm.
        tvPageNum.setText(pageLabel);

        LinearLayout linearEwmInfo = view.findViewById(R.id.ll_ewm_info);
        LayoutParamsUtil.setFrameLayoutParams(linearEwmInfo, LayoutParamsUtil.ORIGINNAL_SIZE, LayoutParamsUtil.ORIGINNAL_SIZE,new int[]{0, 0, (int) getChangeSize(16), 0});
        TextView tvEwm = view.findViewById(R.id.tv_ewm);
        tvEwm.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(8));
        tvEwm.setLineSpacing(getChangeSize(3), 1.0F);
        LayoutParamsUtil.setLinearLayoutParams(tvEwm, LayoutParamsUtil.ORIGINNAL_SIZE, LayoutParamsUtil.ORIGINNAL_SIZE,new int[]{0, 0, (int) getChangeSize(11), 0});
        ImageView iv_ewm = view.findViewById(R.id.iv_ewm);
        // Captured by the background task below, so the QR bitmap is created at the size of the
        // view that shows it.
        int qrCodeSize = (int) getChangeSize(30);
        LayoutParamsUtil.setLinearLayoutParams(iv_ewm, qrCodeSize, qrCodeSize, null);
        // Generating the QR bitmap happens on a pool thread, and the image is set back on the main
        // thread. Each call queues its own task, so a rebuild regenerates the code for every page.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // With no stored share URL, no code is generated and the image view keeps whatever
                // it showed before.
                String shareUrl = SharedPreferencesUtil.getInstance(PrintActivity.this).getShareUrl();
                if(!TextUtils.isEmpty(shareUrl)){
                    // High error correction, black on white, with no logo, at the scaled size of
                    // the image view.
                    final Bitmap qrcodeBitmap = QRCodeUtil.createQRCodeBitmap(shareUrl, qrCodeSize, qrCodeSize, ErrorCorrectionLevel.H, Color.BLACK, Color.WHITE, null, 0, null);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When bitmap creation returns null, the image is left unchanged.
                            if(null != qrcodeBitmap){
                                iv_ewm.setImageBitmap(qrcodeBitmap);
                            }
                        }
                    });
                }
            }
        });
        // Cleared first so that a reused page never shows questions from the previous build. The
        // null check that follows can then leave the area empty.
        flContainer.removeAllViews();
        if (null == listTiMu) {
            return;
        }
        // Types map to layout methods here using the same groups as the geometry branches in
        // setTm. Both arithmetic groups use the text layout and both fraction groups use the
        // fraction layout. A type outside every group leaves the area empty.
        if("sxfh".equals(mStringMtype) || "szfh".equals(mStringMtype)) {
            layoutSdfh(flContainer, listTiMu, hasAnswer);
        }else if("add_1_5".equals(mStringMtype)|| "cut_1_5".equals(mStringMtype)||
                "add_6_10".equals(mStringMtype)|| "cut_6_10".equals(mStringMtype)||
                "add_cut_1_5".equals(mStringMtype)|| "add_cut_6_10".equals(mStringMtype)||
                "add_20_bjw".equals(mStringMtype)|| "add_20_jw".equals(mStringMtype)||
                "cut_20_btw".equals(mStringMtype)|| "cut_20_tw".equals(mStringMtype)||
                "add_cut_100_zheng10".equals(mStringMtype)|| "add_100_2w_1w_zheng10".equals(mStringMtype)||
                "cut_100_2w_1w_zheng10".equals(mStringMtype)|| "add_100_2w_bjw".equals(mStringMtype)||
                "add_100_2w_jw".equals(mStringMtype)|| "cut_100_2w_btw".equals(mStringMtype)||
                "cut_100_2w_tw".equals(mStringMtype)|| "add_cut_100".equals(mStringMtype) ||
                "cfb99".equals(mStringMtype)|| "chufa99".equals(mStringMtype)||
                "chufa_ys".equals(mStringMtype)|| "add_cut_zheng100_zheng1000".equals(mStringMtype)||
                "add_cut_2w".equals(mStringMtype)|| "add_cut_3w".equals(mStringMtype)||
                "cf_dw_1w".equals(mStringMtype)|| "chufa_2w_1w".equals(mStringMtype)||
                "chufa_3w_1w".equals(mStringMtype)|| "cf_2w_zheng10".equals(mStringMtype)||
                "cf_2w_2w".equals(mStringMtype)|| "zh_three_step".equals(mStringMtype)||
                "cf_3w_zheng10".equals(mStringMtype)|| "chufa_3w_zheng10".equals(mStringMtype)||
                "add_xs10_1w".equals(mStringMtype)|| "cut_xs10_1w".equals(mStringMtype)||
                "add_xs10_2w".equals(mStringMtype)|| "cut_xs10_2w".equals(mStringMtype)||
                "zh_four_step".equals(mStringMtype) || "chufa_zhengshu_m10".equals(mStringMtype) ||
                "cf_xs_m10".equals(mStringMtype)|| "cf_xs_zhengshu1w".equals(mStringMtype)||
                "chufa_xs_zhengshu1w".equals(mStringMtype)){
            layoutSuanShi(flContainer, listTiMu, hasAnswer);
        }else if("add_cut_10_hh".equals(mStringMtype)|| "add_cut_20_hh".equals(mStringMtype)||
                "zh_one_step".equals(mStringMtype)|| "cfb99_add_cut_hh".equals(mStringMtype)||
                "chufa99_add_cut_hh".equals(mStringMtype)||"zh_two_step".equals(mStringMtype)){
            layoutSuanShi(flContainer, listTiMu, hasAnswer);
        }else if("add_fs".equals(mStringMtype)|| "cut_fs".equals(mStringMtype)||
                "cf_fs".equals(mStringMtype)|| "chufa_fs".equals(mStringMtype)){
            layoutFenShu(flContainer, listTiMu, hasAnswer);
        }else if("add_cut_fs_hh".equals(mStringMtype)|| "zh_five_step".equals(mStringMtype)||
                "cf_chufa_fs_hh".equals(mStringMtype) || "zh_six_step".equals(mStringMtype)){
            layoutFenShu(flContainer, listTiMu, hasAnswer);
        }else if("ktbdx".equals(mStringMtype) || "szbdx".equals(mStringMtype)) {
            layoutBiDaXiao(flContainer, listTiMu, hasAnswer );
        }
    }

    /**
     * Lays out fraction questions. A question with tmType 0 is shown as one line of text; any
     * other is shown as two or three fractions joined by symbols, with an optional result
     * fraction. Every field is reset first because the view may still hold a previous question.
     */
    private void layoutFenShu(FrameLayout container, List<TiMuBean> listTiMu,boolean hasAnswer){
        for (int i = 0; i < listTiMu.size(); i++) {
            View view;
            // The next view is taken from the shared pool, and a fraction layout is inflated only
            // when the pool runs out.
            if (mIntTextIndex < mListAllTimu.size()) {
                view = mListAllTimu.get(mIntTextIndex);
            } else {
                view = View.inflate(this,R.layout.view_print_fenshu, null);
                mListAllTimu.add(view);
            }
            // Advances the shared cursor even for reused views, so the next page and the answer
            // pages continue from here.
            mIntTextIndex++;
            // A reused view may still be attached to another page's container, so it is detached
            // before being added here.
            ViewParent viewParent = view.getParent();
            if(null != viewParent){
                ((ViewGroup)viewParent).removeView(view);
            }
            // The fraction row has a fixed scaled height of 24, the same as mIntSuanShiHeight for
            // these types.
            LinearLayout linearFenshu = (LinearLayout) view.findViewById(R.id.ll_fenshu);
            LayoutParamsUtil.setFrameLayoutParams(linearFenshu, LayoutParamsUtil.ORIGINNAL_SIZE, (int) getChangeSize(24),null);

            // The text, colour, size and font padding of every field are reset on each pass
            // because a pooled view may carry values from a previous question.
            TextView tvFz1 = (TextView) view.findViewById(R.id.tv_fenzi1);
            tvFz1.setText("");
            tvFz1.setTextColor(Color.parseColor("#212121"));
            tvFz1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
            tvFz1.setIncludeFontPadding(false);
            View viewLine1 = view.findViewById(R.id.view_fenshu_line1);
            LayoutParamsUtil.setFrameLayoutParams(viewLine1,(int) getChangeSize(10),  (int) getChangeSize(1),null);
            TextView tvFm1 = (TextView) view.findViewById(R.id.tv_fenmu1);
            tvFm1.setText("");
            tvFm1.setTextColor(Color.parseColor("#212121"));
            tvFm1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
            tvFm1.setIncludeFontPadding(false);
            TextView tvSymbol1 = (TextView) view.findViewById(R.id.tv_symbol1);
            tvSymbol1.setText("");
            tvSymbol1.setTextColor(Color.parseColor("#212121"));
            tvSymbol1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
            tvSymbol1.setIncludeFontPadding(false);
            LayoutParamsUtil.setLinearLayoutParams(tvSymbol1, LayoutParamsUtil.ORIGINNAL_SIZE, LayoutParamsUtil.ORIGINNAL_SIZE, new int[]{(int) getChangeSize(3), 0, (int) getChangeSize(3), 0});

            TextView tvFz2 = (TextView) view.findViewById(R.id.tv_fenzi2);
            tvFz2.setText("");
            tvFz2.setTextColor(Color.parseColor("#212121"));
            tvFz2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
            tvFz2.setIncludeFontPadding(false);
            View viewLine2 = view.findViewById(R.id.view_fenshu_line2);
            LayoutParamsUtil.setFrameLayoutParams(viewLine2,(int) getChangeSize(10),  (int) getChangeSize(1),null);
            TextView tvFm2 = (TextView) view.findViewById(R.id.tv_fenmu2);
            tvFm2.setText("");
            tvFm2.setTextColor(Color.parseColor("#212121"));
            tvFm2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
            tvFm2.setIncludeFontPadding(false);
            TextView tvSymbol2 = (TextView) view.findViewById(R.id.tv_symbol2);
            tvSymbol2.setText("");
            tvSymbol2.setTextColor(Color.parseColor("#212121"));
            tvSymbol2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
            tvSymbol2.setIncludeFontPadding(false);
            LayoutParamsUtil.setLinearLayoutParams(tvSymbol2, LayoutParamsUtil.ORIGINNAL_SIZE, LayoutParamsUtil.ORIGINNAL_SIZE, new int[]{(int) getChangeSize(3), 0, (int) getChangeSize(3), 0});
            // The second symbol and the third fraction start hidden. They are shown further down
            // only when the question has a valid third operand.
            tvSymbol2.setVisibility(View.GONE);

            TextView tvFz3 = (TextView) view.findViewById(R.id.tv_fenzi3);
            tvFz3.setText("");
            tvFz3.setTextColor(Color.parseColor("#212121"));
            tvFz3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
            tvFz3.setIncludeFontPadding(false);
            View viewLine3 = view.findViewById(R.id.view_fenshu_line3);
            LayoutParamsUtil.setFrameLayoutParams(viewLine3,(int) getChangeSize(10),  (int) getChangeSize(1),null);
            TextView tvFm3 = (TextView) view.findViewById(R.id.tv_fenmu3);
            tvFm3.setText("");
            tvFm3.setTextColor(Color.parseColor("#212121"));
            tvFm3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
            tvFm3.setIncludeFontPadding(false);
            FrameLayout flFenshu3 = (FrameLayout) view.findViewById(R.id.fl_fenshu3);
            flFenshu3.setVisibility(View.GONE);

            TextView tvFenshuDengyu = (TextView) view.findViewById(R.id.tv_fenshu_dengyu);
            tvFenshuDengyu.setTextColor(Color.parseColor("#212121"));
            tvFenshuDengyu.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
            tvFenshuDengyu.setIncludeFontPadding(false);
            LayoutParamsUtil.setLinearLayoutParams(tvFenshuDengyu, LayoutParamsUtil.ORIGINNAL_SIZE, LayoutParamsUtil.ORIGINNAL_SIZE, new int[]{(int) getChangeSize(3), 0, 0, 0});

            TextView tvFz = (TextView) view.findViewById(R.id.tv_fenzi_result);
            tvFz.setText("");
            tvFz.setTextColor(Color.parseColor("#212121"));
            tvFz.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
            tvFz.setIncludeFontPadding(false);
            View viewLine = view.findViewById(R.id.view_fenshu_line_result);
            LayoutParamsUtil.setFrameLayoutParams(viewLine,(int) getChangeSize(15), (int) getChangeSize(1),null);
            TextView tvFm = (TextView) view.findViewById(R.id.tv_fenmu_result);
            tvFm.setText("");
            tvFm.setTextColor(Color.parseColor("#212121"));
            tvFm.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
            tvFm.setIncludeFontPadding(false);
            FrameLayout flFenshuResult = view.findViewById(R.id.fl_fenshu_result);
            LayoutParamsUtil.setLinearLayoutParams(flFenshuResult, LayoutParamsUtil.ORIGINNAL_SIZE, LayoutParamsUtil.ORIGINNAL_SIZE, new int[]{(int) getChangeSize(3), 0, 0, 0});
            // The result fraction starts hidden and is shown only on answer pages for
            // fraction-form questions.
            flFenshuResult.setVisibility(View.GONE);

            TextView tvTm = (TextView) view.findViewById(R.id.tv_shizi);
            tvTm.setText("");
            tvTm.setTextColor(Color.parseColor("#212121"));
            tvTm.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
            tvTm.setIncludeFontPadding(false);

            // Reads every operand, symbol and result, although only the fields needed by the
            // question's form are used.
            TiMuBean bean = listTiMu.get(i);
            String fenzi1 = bean.getFenzi1();
            String fenzi2 = bean.getFenzi2();
            String fenzi3 = bean.getFenzi3();
            String fenmu1 = bean.getFenmu1();
            String fenmu2 = bean.getFenmu2();
            String fenmu3 = bean.getFenmu3();
            String result_fenzi = bean.getResult_fenzi();
            String result_fenmu = bean.getResult_fenmu();
            String symbol1 = bean.getSymbol1();
            String symbol2 = bean.getSymbol2();
            String suanshi = bean.getSuanShiString();
            String result = bean.getResult();

            // tmType 0 is a text question, so it shows only tvTm. Both views keep their space in
            // the layout because INVISIBLE is used rather than GONE.
            if(bean.getTmType() == 0){
                linearFenshu.setVisibility(View.INVISIBLE);
                tvTm.setVisibility(View.VISIBLE);
                // On answer pages the result is appended straight after the question string.
                if(hasAnswer){
                    suanshi = suanshi +result;
                }
                tvTm.setText(suanshi);
            }else{
                linearFenshu.setVisibility(View.VISIBLE);
                tvTm.setVisibility(View.INVISIBLE);
                tvFz1.setText(fenzi1);
                tvFm1.setText(fenmu1);
                tvSymbol1.setText(symbol1);
                tvFz2.setText(fenzi2);
                tvFm2.setText(fenmu2);
                // The third fraction appears only when its numerator and denominator are both
                // non-empty and greater than 0 and a second symbol is present. The empty checks
                // run before parseInt, so the numbers are parsed only when non-empty, and they
                // must then be numeric.
                if(TextUtils.isEmpty(fenzi3) || Integer.parseInt(fenzi3) <= 0 ||
                        TextUtils.isEmpty(fenmu3) || Integer.parseInt(fenmu3) <= 0 ||
                        TextUtils.isEmpty(symbol2)){
                    flFenshu3.setVisibility(View.GONE);
                    tvSymbol2.setVisibility(View.GONE);
                }else{
                    tvFz3.setText(fenzi3);
                    tvFm3.setText(fenmu3);
                    tvSymbol2.setText(symbol2);
                    tvSymbol2.setVisibility(View.VISIBLE);
                    flFenshu3.setVisibility(View.VISIBLE);
                }

                // The result fraction is shown only on answer pages, filled from result_fenzi and
                // result_fenmu.
                if(hasAnswer){
                    flFenshuResult.setVisibility(View.VISIBLE);
                    tvFz.setText(result_fenzi);
                    tvFm.setText(result_fenmu);
                }else{
                    flFenshuResult.setVisibility(View.GONE);
                }
            }

            // Positions fill row by row. Example: with two columns, item 5 lands in column 1 of
            // row 2.
            int col = i % mIntColNums;
            int row = i / mIntColNums;

            container.addView(view);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
            params.height = mIntSuanShiHeight;
            params.gravity = Gravity.LEFT | Gravity.TOP;
            // Example: if the scale factor were 1.0, this group's values would be 30, 48 and 38,
            // so row 2 would sit at 30 + 2 * (48 + 38) = 202px.
            params.topMargin = mIntExtraTopMargin + row * (mIntSuanShiHeight + mIntRowMargin);
            // Only three column offsets exist. With a third column this uses mIntColMargin3 as set
            // for the three-column fraction group.
            if (col == 0) {
                params.leftMargin = mIntColMargin1;
            } else if (col == 1) {
                params.leftMargin = mIntColMargin2;
            }  else if (col == 2) {
                params.leftMargin = mIntColMargin3;
            }
            view.setLayoutParams(params);
        }
    }

    /**
     * Lays out comparison questions as two numbers separated by a rounded box. On answer pages the
     * box holds >, < or =, worked out here from the two numbers.
     */
    private void layoutBiDaXiao(FrameLayout container, List<TiMuBean> listTiMu,boolean hasAnswer) {
        for (int i = 0; i < listTiMu.size(); i++) {
            View view;
            if (mIntTextIndex < mListAllTimu.size()) {
                view = mListAllTimu.get(mIntTextIndex);
            } else {
                view = View.inflate(this, R.layout.view_print_bdx, null);
                mListAllTimu.add(view);
            }
            mIntTextIndex++;
            ViewParent viewParent = view.getParent();
            if(null != viewParent){
                ((ViewGroup)viewParent).removeView(view);
            }
            // Both compared numbers come from fenzi1 and fenzi2 and are parsed as integers when
            // answers are shown.
            TiMuBean bean = listTiMu.get(i);
            String fenzi1 = bean.getFenzi1();
            String fenzi2 = bean.getFenzi2();

            TextView tvNum1 = (TextView) view.findViewById(R.id.tv_num1);
            tvNum1.setText(fenzi1);
            tvNum1.setGravity(Gravity.CENTER_VERTICAL);
            tvNum1.setTextColor(Color.parseColor("#212121"));
            tvNum1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(12));
            tvNum1.setIncludeFontPadding(false);

            TextView tvNum2 = (TextView) view.findViewById(R.id.tv_num2);
            tvNum2.setText(fenzi2);
            tvNum2.setGravity(Gravity.CENTER_VERTICAL);
            tvNum2.setTextColor(Color.parseColor("#212121"));
            tvNum2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(12));
            tvNum2.setIncludeFontPadding(false);

            LinearLayout linearBdx = view.findViewById(R.id.ll_bdx);
            LinearLayout.LayoutParams bdxParams = (LinearLayout.LayoutParams) linearBdx.getLayoutParams();
            bdxParams.height = (int) getChangeSize(15);
            linearBdx.setLayoutParams(bdxParams);

            TextView tvFuhao = view.findViewById(R.id.tv_fuhao);
            // The rounded outline is created only once per pooled view, since a reused view keeps
            // its background.
            if (tvFuhao.getBackground() == null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setStroke((int) getChangeSize(1), Color.parseColor("#212121"));
                gradientDrawable.setCornerRadius(getChangeSize(8));
                tvFuhao.setBackground(gradientDrawable);
            }
            LinearLayout.LayoutParams fuhaoParams = (LinearLayout.LayoutParams)tvFuhao.getLayoutParams();
            fuhaoParams.width = (int)getChangeSize(15);
            fuhaoParams.height =(int)getChangeSize(15);
            fuhaoParams.leftMargin = (int)getChangeSize(11);
            fuhaoParams.rightMargin = (int)getChangeSize(11);
            tvFuhao.setLayoutParams(fuhaoParams);
            tvFuhao.setGravity(Gravity.CENTER);
            tvFuhao.setTextColor(Color.parseColor("#212121"));
            tvFuhao.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(12));
            tvFuhao.setIncludeFontPadding(false);
            // Question pages leave the box empty so the answer can be written in by hand.
            if(hasAnswer){
                // Compares the values as integers. Example: 7 and 12 give "<", and 12 and 12 give
                // "=".
                if(Integer.parseInt(fenzi1) > Integer.parseInt(fenzi2)){
                    tvFuhao.setText(">");
                }else if(Integer.parseInt(fenzi1) < Integer.parseInt(fenzi2)){
                    tvFuhao.setText("<");
                }else{
                    tvFuhao.setText("=");
                }
            }else{
                tvFuhao.setText("");
            }

            // This type always uses two columns, so only two left margins are needed.
            int col = i % mIntColNums;
            int row = i / mIntColNums;

            container.addView(view);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
            params.height = mIntSuanShiHeight;
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.topMargin = mIntExtraTopMargin + row * (mIntSuanShiHeight + mIntRowMargin);
            if (col == 0) {
                params.leftMargin = mIntColMargin1;
            } else if (col == 1) {
                params.leftMargin = mIntColMargin2;
            }
            view.setLayoutParams(params);
        }
    }

    /**
     * Lays out the three-box questions. Two boxes hold the addends and one holds their sum, and
     * bean.getResult picks which box is left blank. Answer pages fill the blank box and make it
     * bold and larger.
     */
    private void layoutSdfh(FrameLayout container, List<TiMuBean> listTiMu,boolean hasAnswer) {

        for (int i = 0; i < listTiMu.size(); i++) {
            View view;
            if (mIntTextIndex < mListAllTimu.size()) {
                view = mListAllTimu.get(mIntTextIndex);
            } else {
                view = View.inflate(this, R.layout.view_print_sdfh, null);
                mListAllTimu.add(view);
            }
            mIntTextIndex++;
            ViewParent viewParent = view.getParent();
            if(null != viewParent){
                ((ViewGroup)viewParent).removeView(view);
            }

            // Each question uses a fixed scaled 60×60 frame, with two connecting lines of fixed
            // size and offset.
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_sdfh);
            LayoutParamsUtil.setFrameLayoutParams(frameLayout,  (int) getChangeSize(60),(int) getChangeSize(60),null);

            View line1 = view.findViewById(R.id.view_line1);
            LayoutParamsUtil.setFrameLayoutParams(line1,(int) getChangeSize(1),  (int) getChangeSize(28),new int[]{(int) getChangeSize(20), (int) getChangeSize(16), 0, 0});
            View line2 = view.findViewById(R.id.view_line2);
            LayoutParamsUtil.setFrameLayoutParams(line2,(int) getChangeSize(1),  (int) getChangeSize(28),new int[]{0, (int) getChangeSize(16),  (int) getChangeSize(20), 0});

            // The two operands, parsed below to compute the sum box.
            TiMuBean bean = listTiMu.get(i);
            String fenzi1 = bean.getFenzi1();
            String fenzi2 = bean.getFenzi2();

            TextView tvNum1 = (TextView) view.findViewById(R.id.tv_num1);
            // The square outline is created only once per pooled view, since a reused view keeps
            // its background.
            if (tvNum1.getBackground() == null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setStroke((int) getChangeSize(1), Color.parseColor("#212121"));
                tvNum1.setBackground(gradientDrawable);
            }
            tvNum1.setGravity(Gravity.CENTER);
            tvNum1.setTextColor(Color.parseColor("#212121"));
            tvNum1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(12));
            tvNum1.setIncludeFontPadding(false);
            // Bold and the size of 12 are reset on every pass because an earlier answer page may
            // have made this pooled view bold and larger.
            tvNum1.getPaint().setFakeBoldText(false);
            LayoutParamsUtil.setFrameLayoutParams(tvNum1,(int) getChangeSize(20), (int) getChangeSize(20),null);

            TextView tvNum2 = (TextView) view.findViewById(R.id.tv_num2);
            if (tvNum2.getBackground() == null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setStroke((int) getChangeSize(1), Color.parseColor("#212121"));
                tvNum2.setBackground(gradientDrawable);
            }
            tvNum2.setGravity(Gravity.CENTER);
            tvNum2.setTextColor(Color.parseColor("#212121"));
            tvNum2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(12));
            tvNum2.setIncludeFontPadding(false);
            tvNum2.getPaint().setFakeBoldText(false);
            LayoutParamsUtil.setFrameLayoutParams(tvNum2,(int) getChangeSize(20),(int) getChangeSize(20),null);

            TextView tvResult = (TextView) view.findViewById(R.id.tv_result);
            if (tvResult.getBackground() == null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setStroke((int) getChangeSize(1), Color.parseColor("#212121"));
                tvResult.setBackground(gradientDrawable);
            }
            tvResult.setGravity(Gravity.CENTER);
            tvResult.setTextColor(Color.parseColor("#212121"));
            tvResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(12));
            tvResult.setIncludeFontPadding(false);
            tvResult.getPaint().setFakeBoldText(false);
            LayoutParamsUtil.setFrameLayoutParams(tvResult,(int) getChangeSize(20), (int) getChangeSize(20),null);

            // The sum is always computed here from the two parsed operands. Example: 3 and 5 give
            // "8".
            String resultVle = (Integer.parseInt(fenzi1) + Integer.parseInt(fenzi2)) + "";
            String result = bean.getResult();
            // Result "0" blanks the sum box on question pages. On answer pages the box shows the
            // sum, bold at size 14.
            if("0".equals(result)){
                if(hasAnswer){
                    tvNum1.setText(fenzi1);
                    tvNum2.setText(fenzi2);
                    tvResult.setText(resultVle);
                    tvResult.getPaint().setFakeBoldText(true);
                    tvResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(14));
                }else{
                    tvNum1.setText(fenzi1);
                    tvNum2.setText(fenzi2);
                    tvResult.setText("");
                }
            }else if("1".equals(result)){
                // Result "1" blanks the first addend on question pages. On answer pages it
                // restores and emphasises that addend.
                if(hasAnswer){
                    tvNum1.setText(fenzi1);
                    tvNum2.setText(fenzi2);
                    tvResult.setText(resultVle);
                    tvNum1.getPaint().setFakeBoldText(true);
                    tvNum1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(14));
                }else{
                    tvNum1.setText("");
                    tvNum2.setText(fenzi2);
                    tvResult.setText(resultVle);
                }
            }else{
                // Any other result value blanks the second addend and emphasises it on answer
                // pages.
                if(hasAnswer){
                    tvNum1.setText(fenzi1);
                    tvNum2.setText(fenzi2);
                    tvResult.setText(resultVle);
                    tvNum2.getPaint().setFakeBoldText(true);
                    tvNum2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(14));
                }else{
                    tvNum1.setText(fenzi1);
                    tvNum2.setText("");
                    tvResult.setText(resultVle);
                }
            }

            // Uses up to three columns, matching mIntColNums 3 for this type.
            int col = i % mIntColNums;
            int row = i / mIntColNums;

            container.addView(view);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
            params.height = mIntSuanShiHeight;
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.topMargin = mIntExtraTopMargin + row * (mIntSuanShiHeight + mIntRowMargin);
            if (col == 0) {
                params.leftMargin = mIntColMargin1;
            } else if (col == 1) {
                params.leftMargin = mIntColMargin2;
            } else if (col == 2) {
                params.leftMargin = mIntColMargin3;
            }
            view.setLayoutParams(params);
        }
    }

    /**
     * Lays out each question as one line of text in a pooled TextView. On answer pages the result
     * is appended, followed by the remainder when one is present.
     */
    private void layoutSuanShi(FrameLayout container, List<TiMuBean> listTiMu,boolean hasAnswer) {
        for (int i = 0; i < listTiMu.size(); i++) {
            View view;
            if (mIntTextIndex < mListAllTimu.size()) {
                view = mListAllTimu.get(mIntTextIndex);
            } else {
                // Pooled views for this type are plain TextViews, which the cast below depends on.
                view = new TextView(this);
                mListAllTimu.add(view);
            }
            // Advances the shared cursor so that answer pages continue through the pool after the
            // question pages.
            mIntTextIndex++;
            ViewParent viewParent = view.getParent();
            if(null != viewParent){
                ((ViewGroup)viewParent).removeView(view);
            }
            TiMuBean bean = listTiMu.get(i);
            // The answer is appended straight to the question text with no separator.
            String question = bean.getSuanShiString();
            String result = bean.getResult();
            if (hasAnswer) {
                String ys = bean.getYs();
                // The remainder is added only when ys is non-empty and greater than 0. Example: a
                // question Q with result 3 and ys 2 becomes Q + "3 ······ 2"; with ys "0" it is Q
                // + "3".
                if(!TextUtils.isEmpty(ys) && Integer.parseInt(ys) > 0){
                    question = question + result + " ······ " + ys;
                }else{
                    question = question + result;
                }
            }
            int col = i % mIntColNums;
            int row = i / mIntColNums;

            // The cast relies on the pool holding only TextViews during these builds.
            TextView tv = (TextView) view;
            tv.setText(question);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.parseColor("#212121"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChangeSize(9));
            tv.setIncludeFontPadding(false);
            // Layout params are read after addView, which gives the view the container's
            // FrameLayout params that the cast below expects.
            container.addView(view);

            // The row height from setTm is applied, and the view is placed by margins from the
            // top-left corner.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
            params.height = mIntSuanShiHeight;
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.topMargin = mIntExtraTopMargin + row * (mIntSuanShiHeight + mIntRowMargin);
            if (col == 0) {
                params.leftMargin = mIntColMargin1;
            } else if (col == 1) {
                params.leftMargin = mIntColMargin2;
            }
            view.setLayoutParams(params);
        }
    }

    /**
     * Routes clicks by view id. Print and share pass the same gates in the same order: ask for VIP
     * if that badge shows, deduct the free allowance once, check the target is available, block
     * re-entry, then build the PDF and send a tap event.
     */
    private void onPageViewClick(View view) {
        // When mAntiShake.check returns true for this view, the click is dropped.
        if (mAntiShake.check(view)) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Printing needs the context captured in attachBaseContext, which is used to get the
            // PrintManager.
            case R.id.ll_print:
                if(null == mBaseContext) return;
                // With the VIP badge showing, the click is stored for replay and a VIP purchase
                // starts through ClickUtil. onActivityResult replays the click after a successful
                // payment, once the badges are hidden.
                if(mTextPrintVipIcon.getVisibility() == View.VISIBLE){
                    setmRunnableAfterBuyVip(new Runnable() {
                        @Override
                        public void run() {
                            mLinearPrint.performClick();
                        }
                    });
                    ClickBean bean = new ClickBean();
                    bean.setMethod("czVip");
                    ClickUtil.click(this,bean);
                    return;
                }
                // The allowance is taken at most once per activity instance. The flag is shared
                // with share, so printing and then sharing costs one deduction.
                if(mTextPrintFreeIcon.getVisibility() == View.VISIBLE && !mBooleanHasCutLife){ //减去体力
                    mBooleanHasCutLife = true;
                    TiLiUtil.cutTili(PrintActivity.this, "tl_free_print");
                }
                // Devices without the print framework stop here with a toast.
                if (!PrintHelper.systemSupportsPrint()) {
                    ToastUtils.showShortToast("该设备不支持打印");
                    return;
                }
                // Blocks a second print while this one is in progress. Both callbacks clear the
                // flag.
                if(mBooleanIsPrint) return;
                mBooleanIsPrint = true;
                // Print and share write the same file name, so each PDF overwrites the previous
                // one.
                createPdfFromView("kslx_print.pdf",new ICreatePdfStatus() {
                    @Override
                    public void onCreateSuccess(String pdfPath) {
                        // The job name carries the current time so that separate print jobs do not
                        // share a name.
                        String jobName =  "kslx_print" + System.currentTimeMillis();
                        PrintManager printManager = (PrintManager)mBaseContext.getSystemService(Context.PRINT_SERVICE);
                        // The PDF is handed to MoPrintPdfAdapter by its path, and the job asks for
                        // A4 in colour with no minimum margins.
                        printManager.print(jobName, new MoPrintPdfAdapter(pdfPath),
                                new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                                        .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build());
                        mBooleanIsPrint = false;
                    }

                    @Override
                    public void onCreateFailed() {
                        // Clears the flag on failure as well, so printing can be tried again.
                        mBooleanIsPrint = false;
                    }
                });
                // Records the tap even when the PDF failed, since this runs after
                // createPdfFromView returns whatever the outcome.
                tjPrint("print");
                break;
            case R.id.ll_share:
                // Same VIP gate as printing, except that the stored replay clicks the share
                // button.
                if(mTextShareVipIcon.getVisibility() == View.VISIBLE){
                    setmRunnableAfterBuyVip(new Runnable() {
                        @Override
                        public void run() {
                            mLinearShare.performClick();
                        }
                    });
                    ClickBean bean = new ClickBean();
                    bean.setMethod("czVip");
                    ClickUtil.click(this,bean);
                    return;
                }
                // Uses the same allowance key and the same one-time flag as printing.
                if(mTextShareFreeIcon.getVisibility() == View.VISIBLE && !mBooleanHasCutLife){ //减去体力
                    mBooleanHasCutLife = true;
                    TiLiUtil.cutTili(PrintActivity.this, "tl_free_print");
                }
                // Sharing is limited to one package, so the click stops with a toast when that
                // package is not installed.
                if(!ApkFile.isAPKinstall(this, "com.tencent.mm")){
                    ToastUtils.showShortToast("请先安装微信");
                    return;
                }
                // Blocks a second share while this one is in progress. Both callbacks clear the
                // flag.
                if(mBooleanIsShare) return;
                mBooleanIsShare = true;
                createPdfFromView("kslx_print.pdf",new ICreatePdfStatus() {
                    @Override
                    public void onCreateSuccess(String pdfPath) {
                        shareFile(pdfPath);
                        mBooleanIsShare = false;
                    }

                    @Override
                    public void onCreateFailed() {
                        mBooleanIsShare = false;
                    }
                });
                // Records the share tap under its own tap id.
                tjPrint("print-share");
                break;
            case R.id.fl_select_cnt: //点击打开选中题目数量的列表
                // The flag is cleared once showPop returns, so it blocks only a re-entrant tap
                // during that call.
                if(!mBooleanCanClick) return;
                mBooleanCanClick = false;
                // The popup is created once and reused. Its callback rebuilds the sheet through
                // setTm for any count other than 0.
                if(null == mSelectCntPop){
                    mSelectCntPop = new SelectCntPop(PrintActivity.this, mFrameSelectCnt, new SelectCntPop.PopWindowOnClickListener() {
                        @Override
                        public void onClick(int cnt) {
                            // A count of 0 only restores the arrow and keeps the current sheet. Any
                            // other count is the new question count.
                            if(cnt == 0 ){
                                mImageArrow.setImageResource(R.mipmap.nny_dy_xl);
                                return;
                            }
                            setTm(cnt);
                        }
                    });
                }
                // The type is passed so the popup can offer counts for this type. The arrow
                // switches image while the popup is open.
                mSelectCntPop.showPop(mStringMtype);
                mImageArrow.setImageResource(R.mipmap.nny_dy_sl);
                mBooleanCanClick = true;
                break;
        }
    }

    /**
     * Keeps the base context for the print service before the framework finishes attaching it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        mBaseContext = newBase;
        super.attachBaseContext(newBase);
    }

    /**
     * Sends a tap statistic with a fixed action and the given tap id. It returns at once for an
     * empty id.
     */
    private void tjPrint(String tapid){
        if(TextUtils.isEmpty(tapid)) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "addTapTj");
        map.put("tapid", tapid);
        // Posts the action and tap id as a form. No callback is passed, so the result is not used
        // here.
        HttpUtil.getInstance().postFormRequest(this, "https://stats.example//webservice/game/tongji.ashx" ,map,"",null);
    }

    /**
     * Draws every page currently in the container into a PDF, one PDF page per view at its
     * measured size. The file is written to the app files dir under pdfPathName, and the result is
     * reported through the callback on the main thread. Pages must already have been laid out,
     * since an unmeasured page has zero size.
     */
    private void createPdfFromView(final String pdfPathName,final ICreatePdfStatus iCreatePdfStatus) {
        // Builds the PDF from the pages that are currently attached. When the click handler calls
        // this on the main thread, runOnUiThread runs the runnable at once, so the PDF is written
        // before the click returns.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PdfDocument pdfDocument = new PdfDocument();
                // Page order follows the container's children: the question pages, then the answer
                // pages.
                for (int i = 0; i < mLinearPrintContainer.getChildCount(); i++) {
                    // Only the ll_page part of each page view is drawn, using its current measured
                    // size.
                    LinearLayout linearPage = mLinearPrintContainer.getChildAt(i).findViewById(R.id.ll_page);
                    // PDF page numbers are 1-based, and the content rect covers the whole page.
                    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(linearPage.getMeasuredWidth(), linearPage.getMeasuredHeight(), i + 1)
                            .setContentRect(new Rect(0, 0, linearPage.getMeasuredWidth(), linearPage.getMeasuredHeight())).create();
                    PdfDocument.Page page = pdfDocument.startPage(pageInfo);
                    linearPage.draw(page.getCanvas());
                    pdfDocument.finishPage(page);
                }

                // The file goes to the app's private files directory, which shareFile later
                // exposes through FileProvider.
                String pdfPath = getFilesDir().getPath() + File.separator + pdfPathName;
                int status = -1;
                try {
                    File file = new File(pdfPath);
                    // Any earlier file with this name is removed before the new one is written.
                    if (file.exists()) {
                        file.delete();
                    }
                    // try-with-resources closes the stream even when writeTo throws.
                    try (OutputStream out = new FileOutputStream(file)) {
                        pdfDocument.writeTo(out);
                    }

                    // Set only after a complete write. Any exception leaves status at -1 and leads
                    // to onCreateFailed.
                    status = 1;
                } catch (Exception e) {
                    status = -1;
                    e.printStackTrace();
                } finally {
                    //关闭文档
                    pdfDocument.close();
                }

                // The callback runs after the document is closed in the finally block, so the file
                // is complete when the path is handed on.
                if (status == 1) {
                    if (null != iCreatePdfStatus)
                        iCreatePdfStatus.onCreateSuccess(pdfPath);
                } else {
                    if (null != iCreatePdfStatus)
                        iCreatePdfStatus.onCreateFailed();
                }
            }
        };
        // Views are read and drawn on the main thread only, where the page container is rebuilt.
        runOnUiThread(runnable);
    }

    /**
     * Sends the PDF to one fixed package through an ACTION_SEND intent with the file as
     * EXTRA_STREAM.
     */
    private void shareFile(String pdfPath) {
        File file = new File(pdfPath);

        Uri fileUri = null;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(getApplicationContext(), ApkFile.getProviderAuthor(this), file);
        } else {
            fileUri = Uri.fromFile(file);
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setType("application/pdf");
        // Starts the target in a new task.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addCategory("android.intent.category.DEFAULT");
        // Limiting the intent to this package means resolveActivity succeeds only if that app
        // accepts a PDF share.
        shareIntent.setPackage("com.tencent.mm");

        // When nothing resolves, a toast is shown instead of starting the intent, which would
        // throw ActivityNotFoundException.
        if(shareIntent.resolveActivity(getPackageManager()) != null){
            startActivity(shareIntent);
        }else{
            ToastUtils.showShortToast("没有可以处理该pdf文件的应用");
        }
    }

    /**
     * Stores the click to replay after a successful VIP purchase. A later call replaces an earlier
     * one.
     */
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    /**
     * Handles the result of the VIP purchase. On success it hides every badge so that the replayed
     * click passes the VIP gate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, such as some cancellations, are ignored.
        if(null == data) return;
        // Only request code 1 with RESULT_OK is handled here.
        if(1 == requestCode && RESULT_OK == resultCode){
            boolean paySuccess = data.getBooleanExtra("paysuccess", false);
            // The "paysuccess" extra defaults to false, so a missing extra counts as an unpaid
            // result.
            if(paySuccess){
                mTextPrintFreeIcon.setVisibility(View.GONE);
                mTextPrintVipIcon.setVisibility(View.GONE);
                mTextShareFreeIcon.setVisibility(View.GONE);
                mTextShareVipIcon.setVisibility(View.GONE);
                // Runs the stored click once and then clears it, so a later result cannot replay
                // it again.
                if(null != mRunnableAfterBuyVip){
                    mRunnableAfterBuyVip.run();
                    mRunnableAfterBuyVip = null;
                }
            }
        }
    }
}
