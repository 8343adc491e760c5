/*
 * Builds the fixed catalogue of practice stages and the practice items in each stage, and maps a
 * scene key back to the name of its stage. getAllJieDuanList makes seven stage beans and fills
 * each one by calling the matching per-stage builder. Each builder makes a new list on every call
 * and walks an index through a chain of branches that set one item's scene key, display name,
 * background colour and sample content. getJieDuan repeats the same scene keys grouped by stage,
 * so any scene added to or renamed in a builder must change there too. No state is kept between
 * calls.
 */
package com.lz.localgamekslx.utils;

import com.lz.localgamekslx.R;
import com.lz.localgamekslx.bean.JieDuanBean;
import com.lz.localgamekslx.bean.JieDuanItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so every call rebuilds its lists from the literals
 * below.
 */
public class JieDuanUtil {

    /**
     * 获取全部阶段的列表，内容完整
     *
     * @return List<JieDuanBean> jieDuanBeanList
     */
    public static List<JieDuanBean> getAllJieDuanList() {
        // Stages are ordered by index: 0 is the 幼儿 stage and 1 to 6 are the numbered stages. Each
        // stage's items come from a fresh call to its builder, so two calls to this method share
        // no bean or list objects.
        List<JieDuanBean> jieDuanBeanList = new ArrayList<>();
        // The bound of 7 matches the seven switch cases. If the bound grew without a new case, the
        // extra stage would get an id but no name and no items.
        for (int jieduan = 0; jieduan < 7; jieduan++) {
            JieDuanBean jieDuanBean = new JieDuanBean();
            // The id is the loop index as a decimal string, "0" to "6", and not the stage name.
            jieDuanBean.setId("" + jieduan);
            // There is no default branch, because indexes 0 to 6 each have a case.
            switch (jieduan) {
                case 0:
                    jieDuanBean.setName("幼儿");
                    jieDuanBean.setItems(getAllYouErStepList());
                    break;
                case 1:
                    jieDuanBean.setName("一阶段");
                    jieDuanBean.setItems(getAllOneStepList());
                    break;
                case 2:
                    jieDuanBean.setName("二阶段");
                    jieDuanBean.setItems(getAllTwoStepList());
                    break;
                case 3:
                    jieDuanBean.setName("三阶段");
                    jieDuanBean.setItems(getAllThreeStepList());
                    break;
                case 4:
                    jieDuanBean.setName("四阶段");
                    jieDuanBean.setItems(getAllFourStepList());
                    break;
                case 5:
                    jieDuanBean.setName("五阶段");
                    jieDuanBean.setItems(getAllFiveStepList());
                    break;
                case 6:
                    jieDuanBean.setName("六阶段");
                    jieDuanBean.setItems(getAllSixStepList());
                    break;
            }
            // The stage is added after its switch case, so the list order equals the index order
            // and the id always equals the bean's position in the list.
            jieDuanBeanList.add(jieDuanBean);
        }
        return jieDuanBeanList;
    }

    /**
     * 获取全部幼儿的列表，内容完整
     *
     * @return List<JieDuanItemBean> jieDuanItemBeanList
     */
    public static List<JieDuanItemBean> getAllYouErStepList() {
        // Builds the eight 幼儿 items. The first four show an icon resource and the last four show a
        // single example string.
        List<JieDuanItemBean> jieDuanItemBeanList = new ArrayList<>();
        // The same six colours are used in each builder, starting at a different point in each
        // one. Here the first item is "#00d9d6".
        String[] colors = new String[]{"#00d9d6", "#83d866", "#f3bd05", "#c66fff", "#4ab0ff", "#5bdaff"};
        // The bound of 8 must equal the number of index branches. A larger bound adds items with
        // only a colour set. A smaller bound drops the last scenes.
        for (int i = 0; i < 8; i++) {
            JieDuanItemBean jieDuanItemBean = new JieDuanItemBean();
            // The colour index wraps at six. Item 6 ("add_6_10") reuses colours[0] "#00d9d6", and
            // item 7 reuses colours[1] "#83d866".
            jieDuanItemBean.setBgColor(colors[i % 6]);
            if (i == 0) {
                // Items 0 to 3 set an icon from R.mipmap and set no example, unlike every other
                // item in this class.
                jieDuanItemBean.setScene("ktbdx");
                jieDuanItemBean.setName("看图比大小（5以内）");
                jieDuanItemBean.setIconRes(R.mipmap.ye_bdx);
            } else if (i == 1) {
                jieDuanItemBean.setScene("szbdx");
                jieDuanItemBean.setName("数字比大小（5以内）");
                jieDuanItemBean.setIconRes(R.mipmap.ye_szbdx);
            } else if (i == 2) {
                jieDuanItemBean.setScene("sxfh");
                jieDuanItemBean.setName("数形分合（5以内）");
                jieDuanItemBean.setIconRes(R.mipmap.ye_stfh);
            } else if (i == 3) {
                jieDuanItemBean.setScene("szfh");
                jieDuanItemBean.setName("数字分合（5以内）");
                jieDuanItemBean.setIconRes(R.mipmap.ye_szfh);
            } else if (i == 4) {
                // From index 4 on, items set example1 and no icon, so a view showing these items
                // must handle both kinds.
                jieDuanItemBean.setScene("add_1_5");
                jieDuanItemBean.setName("1~5 加法");
                jieDuanItemBean.setExample1("1  +  2  =");
            } else if (i == 5) {
                jieDuanItemBean.setScene("cut_1_5");
                jieDuanItemBean.setName("1~5 减法");
                jieDuanItemBean.setExample1("5  -  2  =");
            } else if (i == 6) {
                jieDuanItemBean.setScene("add_6_10");
                jieDuanItemBean.setName("6~10 加法");
                jieDuanItemBean.setExample1("7  +  3  =");
            } else if (i == 7) {
                jieDuanItemBean.setScene("cut_6_10");
                jieDuanItemBean.setName("6~10 减法");
                jieDuanItemBean.setExample1("8  -  4  =");
            }
            // Each item is added only after its branch has filled it, so list position equals the
            // index i.
            jieDuanItemBeanList.add(jieDuanItemBean);
        }
        return jieDuanItemBeanList;
    }


    /**
     * 获取全部一阶段的列表，内容完整
     *
     * @return List<JieDuanItemBean> jieDuanItemBeanList
     */
    public static List<JieDuanItemBean> getAllOneStepList() {
        // Builds the twelve 一阶段 items in teaching order, ending with the stage summary
        // "zh_one_step".
        List<JieDuanItemBean> jieDuanItemBeanList = new ArrayList<>();
        // This palette begins at "#5bdaff", so item 0 here has the colour that is last in the 幼儿
        // palette.
        String[] colors = new String[]{"#5bdaff", "#00d9d6", "#83d866", "#f3bd05", "#c66fff", "#4ab0ff"};
        // Twelve items against six colours means the cycle repeats exactly twice. For example,
        // item 6 ("cut_20_tw") and item 0 both get "#5bdaff".
        for (int i = 0; i < 12; i++) {
            JieDuanItemBean jieDuanItemBean = new JieDuanItemBean();
            jieDuanItemBean.setBgColor(colors[i % 6]);
            if (i == 0) {
                // Mixed-operation items such as this one set both example1 and example2, one
                // sample per operation. Single-operation items set only example1.
                jieDuanItemBean.setScene("add_cut_1_5");
                jieDuanItemBean.setName("1~5 加减法");
                jieDuanItemBean.setExample1("1  +  2  =");
                jieDuanItemBean.setExample2("5  -  2  =");
            } else if (i == 1) {
                jieDuanItemBean.setScene("add_cut_6_10");
                jieDuanItemBean.setName("6~10 加减法");
                jieDuanItemBean.setExample1("2  +  6  =");
                jieDuanItemBean.setExample2("8  -  3  =");
            } else if (i == 2) {
                jieDuanItemBean.setScene("add_cut_10_hh");
                // The 混合 item shows one chained three-term expression in example1 instead of two
                // separate samples.
                jieDuanItemBean.setName("10 以内加减法 混合");
                jieDuanItemBean.setExample1("6  +  2  -  3  =");
            } else if (i == 3) {
                jieDuanItemBean.setScene("add_20_bjw");
                jieDuanItemBean.setName("20 以内不进位加法");
                jieDuanItemBean.setExample1("11  +  3  =");
            } else if (i == 4) {
                jieDuanItemBean.setScene("add_20_jw");
                jieDuanItemBean.setName("20 以内进位加法");
                jieDuanItemBean.setExample1("9  +  4  =");
            } else if (i == 5) {
                jieDuanItemBean.setScene("cut_20_btw");
                jieDuanItemBean.setName("20 以内不退位减法");
                jieDuanItemBean.setExample1("15  -  3  =");
            } else if (i == 6) {
                jieDuanItemBean.setScene("cut_20_tw");
                jieDuanItemBean.setName("20 以内退位减法");
                jieDuanItemBean.setExample1("16  -  7  =");
            } else if (i == 7) {
                jieDuanItemBean.setScene("add_cut_20_hh");
                jieDuanItemBean.setName("20 以内加减法 混合");
                jieDuanItemBean.setExample1("12  +  5  -  3  =");
            } else if (i == 8) {
                jieDuanItemBean.setScene("add_cut_100_zheng10");
                jieDuanItemBean.setName("100 以内整十数加减法");
                jieDuanItemBean.setExample1("40  +  20  =");
                jieDuanItemBean.setExample2("80  -  30  =");
            } else if (i == 9) {
                jieDuanItemBean.setScene("add_100_2w_1w_zheng10");
                jieDuanItemBean.setName("100 以内两位数加一位数、整十数");
                jieDuanItemBean.setExample1("54  +  9  =");
                jieDuanItemBean.setExample2("48  +  20  =");
            } else if (i == 10) {
                jieDuanItemBean.setScene("cut_100_2w_1w_zheng10");
                jieDuanItemBean.setName("100 以内两位数减一位数、整十数");
                jieDuanItemBean.setExample1("64  -  8  =");
                jieDuanItemBean.setExample2("52  -  30  =");
            } else if (i == 11) {
                // The summary item is last and uses two samples, one two-digit sum and one
                // three-term chain.
                jieDuanItemBean.setScene("zh_one_step");
                jieDuanItemBean.setName("一阶段综合");
                jieDuanItemBean.setExample1("55  +  16  =");
                jieDuanItemBean.setExample2("17 - 9 + 4 =");
            }
            jieDuanItemBeanList.add(jieDuanItemBean);
        }
        return jieDuanItemBeanList;
    }

    /**
     * 获取全部二阶段的列表，内容完整
     *
     * @return List<JieDuanItemBean> jieDuanItemBeanList
     */
    public static List<JieDuanItemBean> getAllTwoStepList() {
        // Builds the twelve 二阶段 items: two-digit addition and subtraction first, then the
        // multiplication and division tables, and then the summary item "zh_two_step".
        List<JieDuanItemBean> jieDuanItemBeanList = new ArrayList<>();
        // This palette is in the same order as the 幼儿 one, so those two stages colour their items
        // alike by position.
        String[] colors = new String[]{"#00d9d6", "#83d866", "#f3bd05", "#c66fff", "#4ab0ff", "#5bdaff"};
        // Twelve items, so colours[i % 6] repeats the six colours twice, as in the 一阶段 builder.
        for (int i = 0; i < 12; i++) {
            JieDuanItemBean jieDuanItemBean = new JieDuanItemBean();
            jieDuanItemBean.setBgColor(colors[i % 6]);
            if (i == 0) {
                jieDuanItemBean.setScene("add_100_2w_bjw");
                jieDuanItemBean.setName("100以内两位数加法（不进位）");
                jieDuanItemBean.setExample1("22  +  54  =");
            } else if (i == 1) {
                jieDuanItemBean.setScene("add_100_2w_jw");
                jieDuanItemBean.setName("100以内两位数加法（进位）");
                jieDuanItemBean.setExample1("38  +  57  =");
            } else if (i == 2) {
                jieDuanItemBean.setScene("cut_100_2w_btw");
                jieDuanItemBean.setName("100以内两位数减法（不退位）");
                jieDuanItemBean.setExample1("48  -  21  =");
            } else if (i == 3) {
                jieDuanItemBean.setScene("cut_100_2w_tw");
                jieDuanItemBean.setName("100以内两位数减法（退位）");
                jieDuanItemBean.setExample1("61  -  47  =");
            } else if (i == 4) {
                jieDuanItemBean.setScene("add_cut_100");
                jieDuanItemBean.setName("100以内加减法");
                jieDuanItemBean.setExample1("35  +  48  =");
                jieDuanItemBean.setExample2("56  -  27  =");
            } else if (i == 5) {
                // The multiplication and division items use the × and ÷ signs inside the example
                // string, not the symbol fields that fraction items use.
                jieDuanItemBean.setScene("cfb99");
                jieDuanItemBean.setName("九九乘法");
                jieDuanItemBean.setExample1("1  ×  9  =");
            } else if (i == 6) {
                jieDuanItemBean.setScene("cfb99_add_cut_hh");
                jieDuanItemBean.setName("九九乘法与加减混合");
                jieDuanItemBean.setExample1("2 × 5 + 12 =");
            } else if (i == 7) {
                jieDuanItemBean.setScene("chufa99");
                jieDuanItemBean.setName("九九除法");
                jieDuanItemBean.setExample1("56  ÷  8  =");
            } else if (i == 8) {
                jieDuanItemBean.setScene("chufa99_add_cut_hh");
                jieDuanItemBean.setName("九九除法与加减混合");
                jieDuanItemBean.setExample1("40 ÷ 5 + 2 =");
                // Only the second sample puts the division after the subtraction sign, as in 84 -
                // 36 ÷ 6.
                jieDuanItemBean.setExample2("84 - 36 ÷ 6 =");
            } else if (i == 9) {
                jieDuanItemBean.setScene("chufa_ys");
                jieDuanItemBean.setName("有余数的除法");
                jieDuanItemBean.setExample1("13  ÷  2  =");
            } else if (i == 10) {
                // Index 10 produces the third colour of the second cycle, colours[4] "#4ab0ff".
                jieDuanItemBean.setScene("add_cut_zheng100_zheng1000");
                jieDuanItemBean.setName("整百、整千数加减法");
                jieDuanItemBean.setExample1("200 + 1000 =");
                jieDuanItemBean.setExample2("2000 - 300 =");
            } else if (i == 11) {
                jieDuanItemBean.setScene("zh_two_step");
                jieDuanItemBean.setName("二阶段综合");
                jieDuanItemBean.setExample1("7  ×  4  =");
                jieDuanItemBean.setExample2("5 × 8 - 9 =");
            }
            jieDuanItemBeanList.add(jieDuanItemBean);
        }
        return jieDuanItemBeanList;
    }


    /**
     * 获取全部三阶段的列表，内容完整
     *
     * @return List<JieDuanItemBean> jieDuanItemBeanList
     */
    public static List<JieDuanItemBean> getAllThreeStepList() {
        // Builds the eight 三阶段 items, covering multi-digit addition, subtraction, multiplication
        // and division, plus the summary item.
        List<JieDuanItemBean> jieDuanItemBeanList = new ArrayList<>();
        String[] colors = new String[]{"#83d866", "#f3bd05", "#c66fff", "#4ab0ff", "#5bdaff", "#00d9d6"};
        // With eight items the colours wrap once. Item 6 ("cf_2w_2w") gets colours[0] "#83d866",
        // and item 7 gets colours[1] "#f3bd05".
        for (int i = 0; i < 8; i++) {
            JieDuanItemBean jieDuanItemBean = new JieDuanItemBean();
            jieDuanItemBean.setBgColor(colors[i % 6]);
            if (i == 0) {
                jieDuanItemBean.setScene("add_cut_2w");
                jieDuanItemBean.setName("两位数加减法");
                jieDuanItemBean.setExample1("51  +  88  =");
            } else if (i == 1) {
                jieDuanItemBean.setScene("add_cut_3w");
                jieDuanItemBean.setName("三位数加减法");
                jieDuanItemBean.setExample1("215  +  324  =");
            } else if (i == 2) {
                jieDuanItemBean.setScene("cf_dw_1w");
                // This item has two samples, a two-digit and a three-digit multiplicand, and both
                // multiply by one digit.
                jieDuanItemBean.setName("多位数乘一位数乘法");
                jieDuanItemBean.setExample1("25  ×  3  =");
                jieDuanItemBean.setExample2("124  ×  9  =");
            } else if (i == 3) {
                jieDuanItemBean.setScene("chufa_2w_1w");
                jieDuanItemBean.setName("两位数除以一位数");
                jieDuanItemBean.setExample1("72  ÷  6  =");
            } else if (i == 4) {
                jieDuanItemBean.setScene("chufa_3w_1w");
                jieDuanItemBean.setName("三位数除以一位数");
                jieDuanItemBean.setExample1("125  ÷  5  =");
            } else if (i == 5) {
                jieDuanItemBean.setScene("cf_2w_zheng10");
                jieDuanItemBean.setName("两位数乘整十数");
                jieDuanItemBean.setExample1("15  ×  30  =");
            } else if (i == 6) {
                jieDuanItemBean.setScene("cf_2w_2w");
                jieDuanItemBean.setName("两位数乘两位数");
                jieDuanItemBean.setExample1("18  ×  16  =");
            } else if (i == 7) {
                jieDuanItemBean.setScene("zh_three_step");
                jieDuanItemBean.setName("三阶段综合");
                jieDuanItemBean.setExample1("46  ×  7  =");
                jieDuanItemBean.setExample2("128  ÷  4  =");
            }
            jieDuanItemBeanList.add(jieDuanItemBean);
        }
        return jieDuanItemBeanList;
    }


    /**
     * 获取全部四阶段的列表，内容完整
     *
     * @return List<JieDuanItemBean> jieDuanItemBeanList
     */
    public static List<JieDuanItemBean> getAllFourStepList() {
        // Builds the seven 四阶段 items: operations with whole tens, then decimal addition and
        // subtraction, then the summary item.
        List<JieDuanItemBean> jieDuanItemBeanList = new ArrayList<>();
        String[] colors = new String[]{"#f3bd05", "#c66fff", "#4ab0ff", "#5bdaff", "#00d9d6", "#83d866"};
        // The bound of 7 means only the summary item at index 6 wraps, to colours[0] "#f3bd05".
        for (int i = 0; i < 7; i++) {
            JieDuanItemBean jieDuanItemBean = new JieDuanItemBean();
            jieDuanItemBean.setBgColor(colors[i % 6]);
            if (i == 0) {
                jieDuanItemBean.setScene("cf_3w_zheng10");
                jieDuanItemBean.setName("三位数乘整十数");
                jieDuanItemBean.setExample1("241  ×  30  =");
            } else if (i == 1) {
                jieDuanItemBean.setScene("chufa_3w_zheng10");
                jieDuanItemBean.setName("三位除以整十数");
                jieDuanItemBean.setExample1("420  ÷  70  =");
            } else if (i == 2) {
                jieDuanItemBean.setScene("add_xs10_1w");
                // The decimal items keep their decimal points inside the plain example string,
                // with no separate fields.
                jieDuanItemBean.setName("10以内一位小数加法");
                jieDuanItemBean.setExample1("1.6  +  7.4  =");
            } else if (i == 3) {
                jieDuanItemBean.setScene("cut_xs10_1w");
                jieDuanItemBean.setName("10以内一位小数减法");
                jieDuanItemBean.setExample1("9.4  -  4.6  =");
            } else if (i == 4) {
                jieDuanItemBean.setScene("add_xs10_2w");
                jieDuanItemBean.setName("10以内两位小数加法");
                jieDuanItemBean.setExample1("6.14  +  3.48  =");
            } else if (i == 5) {
                jieDuanItemBean.setScene("cut_xs10_2w");
                jieDuanItemBean.setName("10以内两位小数减法");
                jieDuanItemBean.setExample1("8.45  -  3.14  =");
            } else if (i == 6) {
                jieDuanItemBean.setScene("zh_four_step");
                jieDuanItemBean.setName("四阶段综合");
                jieDuanItemBean.setExample1("630  ÷  90  =");
                // The summary samples come from two groups, one whole-tens division and one
                // one-place decimal addition.
                jieDuanItemBean.setExample2("4.7  +  3.2  =");
            }
            jieDuanItemBeanList.add(jieDuanItemBean);
        }
        return jieDuanItemBeanList;
    }

    /**
     * 获取全部五阶段的列表，内容完整
     *
     * @return List<JieDuanItemBean> jieDuanItemBeanList
     */
    public static List<JieDuanItemBean> getAllFiveStepList() {
        // Builds the eight 五阶段 items. The first four use example strings. Items 4 to 6 are
        // fraction items. The summary at index 7 goes back to example strings.
        List<JieDuanItemBean> jieDuanItemBeanList = new ArrayList<>();
        String[] colors = new String[]{"#c66fff", "#4ab0ff", "#5bdaff", "#00d9d6", "#83d866", "#f3bd05"};
        // With eight items, item 6 ("add_cut_fs_hh") and item 7 wrap to colours[0] "#c66fff" and
        // colours[1] "#4ab0ff".
        for (int i = 0; i < 8; i++) {
            JieDuanItemBean jieDuanItemBean = new JieDuanItemBean();
            jieDuanItemBean.setBgColor(colors[i % 6]);
            if (i == 0) {
                jieDuanItemBean.setScene("chufa_zhengshu_m10");
                jieDuanItemBean.setName("整数除以10的倍数");
                jieDuanItemBean.setExample1("265  ÷  100  =");
            } else if (i == 1) {
                jieDuanItemBean.setScene("cf_xs_m10");
                jieDuanItemBean.setName("小数乘以10的倍数");
                jieDuanItemBean.setExample1("2.45 × 1000 =");
            } else if (i == 2) {
                jieDuanItemBean.setScene("cf_xs_zhengshu1w");
                jieDuanItemBean.setName("小数乘一位整数");
                jieDuanItemBean.setExample1("2.6  ×  8  =");
            } else if (i == 3) {
                jieDuanItemBean.setScene("chufa_xs_zhengshu1w");
                jieDuanItemBean.setName("小数除以一位整数");
                jieDuanItemBean.setExample1("4.2  ÷  7  =");
            } else if (i == 4) {
                // Fraction items set fenShu to true and leave example1 and example2 unset. The
                // sample is held in the fenzi, fenmu and symbol fields instead. A two-term sample
                // uses indexes 1 and 2 plus symbol1.
                jieDuanItemBean.setScene("add_fs");
                jieDuanItemBean.setName("分数加法");
                jieDuanItemBean.setFenShu(true);
                jieDuanItemBean.setFenzi1("1");
                jieDuanItemBean.setFenzi2("3");
                jieDuanItemBean.setFenmu1("5");
                jieDuanItemBean.setFenmu2("4");
                jieDuanItemBean.setSymbol1("+");
            } else if (i == 5) {
                jieDuanItemBean.setScene("cut_fs");
                jieDuanItemBean.setName("分数减法");
                jieDuanItemBean.setFenShu(true);
                jieDuanItemBean.setFenzi1("3");
                jieDuanItemBean.setFenzi2("1");
                jieDuanItemBean.setFenmu1("4");
                jieDuanItemBean.setFenmu2("2");
                jieDuanItemBean.setSymbol1("-");
            } else if (i == 6) {
                // The three-term mix also sets fenzi3, fenmu3 and symbol2. symbol1 stays "+" and
                // symbol2 is "-", matching the 加减混合 name.
                jieDuanItemBean.setScene("add_cut_fs_hh");
                jieDuanItemBean.setName("分数加减混合");
                jieDuanItemBean.setFenShu(true);
                jieDuanItemBean.setFenzi1("1");
                jieDuanItemBean.setFenzi2("3");
                jieDuanItemBean.setFenzi3("1");
                jieDuanItemBean.setFenmu1("5");
                jieDuanItemBean.setFenmu2("4");
                jieDuanItemBean.setFenmu3("2");
                jieDuanItemBean.setSymbol1("+");
                jieDuanItemBean.setSymbol2("-");
            } else if (i == 7) {
                // fenShu is not set to true here, so this summary is shown through example strings
                // even though the stage includes fraction work.
                jieDuanItemBean.setScene("zh_five_step");
                jieDuanItemBean.setName("五阶段综合");
                jieDuanItemBean.setExample1("5.7  ×  8  =");
                jieDuanItemBean.setExample2("7.2  ÷  9  =");
            }
            jieDuanItemBeanList.add(jieDuanItemBean);
        }
        return jieDuanItemBeanList;
    }

    /**
     * 获取全部六阶段的列表，内容完整
     *
     * @return List<JieDuanItemBean> jieDuanItemBeanList
     */
    public static List<JieDuanItemBean> getAllSixStepList() {
        // Builds the four 六阶段 items. Every one is a fraction item, including the summary.
        List<JieDuanItemBean> jieDuanItemBeanList = new ArrayList<>();
        String[] colors = new String[]{"#5bdaff", "#00d9d6", "#83d866", "#f3bd05", "#c66fff", "#4ab0ff"};
        // Four items is fewer than the six colours, so there is no wrap and colours[4] and
        // colours[5] are never used.
        for (int i = 0; i < 4; i++) {
            JieDuanItemBean jieDuanItemBean = new JieDuanItemBean();
            jieDuanItemBean.setBgColor(colors[i % 6]);
            if (i == 0) {
                jieDuanItemBean.setScene("cf_fs");
                jieDuanItemBean.setName("分数乘法");
                jieDuanItemBean.setFenShu(true);
                jieDuanItemBean.setFenzi1("2");
                jieDuanItemBean.setFenzi2("1");
                jieDuanItemBean.setFenmu1("3");
                jieDuanItemBean.setFenmu2("2");
                // The symbol fields hold the display signs "×" and "÷", the same characters used
                // in the example strings of other stages.
                jieDuanItemBean.setSymbol1("×");
            } else if (i == 1) {
                jieDuanItemBean.setScene("chufa_fs");
                jieDuanItemBean.setName("分数除法");
                jieDuanItemBean.setFenShu(true);
                jieDuanItemBean.setFenzi1("1");
                jieDuanItemBean.setFenzi2("1");
                jieDuanItemBean.setFenmu1("4");
                jieDuanItemBean.setFenmu2("3");
                jieDuanItemBean.setSymbol1("÷");
            } else if (i == 2) {
                // The three-term mix uses symbol1 "×" and symbol2 "÷", in the order the name 乘除
                // gives.
                jieDuanItemBean.setScene("cf_chufa_fs_hh");
                jieDuanItemBean.setName("分数乘除混合");
                jieDuanItemBean.setFenShu(true);
                jieDuanItemBean.setFenzi1("2");
                jieDuanItemBean.setFenzi2("1");
                jieDuanItemBean.setFenzi3("1");
                jieDuanItemBean.setFenmu1("3");
                jieDuanItemBean.setFenmu2("2");
                jieDuanItemBean.setFenmu3("4");
                jieDuanItemBean.setSymbol1("×");
                jieDuanItemBean.setSymbol2("÷");
            } else if (i == 3) {
                // Unlike the summaries of stages 1 to 5, this summary sets fenShu to true and a
                // three-term fraction sample with symbol1 "÷" and symbol2 "×".
                jieDuanItemBean.setScene("zh_six_step");
                jieDuanItemBean.setName("六阶段综合");
                jieDuanItemBean.setFenShu(true);
                jieDuanItemBean.setFenzi1("1");
                jieDuanItemBean.setFenzi2("1");
                jieDuanItemBean.setFenzi3("3");
                jieDuanItemBean.setFenmu1("4");
                jieDuanItemBean.setFenmu2("2");
                jieDuanItemBean.setFenmu3("5");
                jieDuanItemBean.setSymbol1("÷");
                jieDuanItemBean.setSymbol2("×");
            }
            jieDuanItemBeanList.add(jieDuanItemBean);
        }
        return jieDuanItemBeanList;
    }


    /**
     * 根据场景获取所属阶段名称，未知场景返回空字符串
     */
    public static String getJieDuan(String scene) {
        // Each group tests the scene against literal keys with "literal".equals(scene), so a null
        // scene makes every test false instead of throwing. The groups are disjoint, so changing
        // the order of the checks does not change any result. There are 8, 12, 12, 8, 7, 8 and 4
        // keys, 59 in all. The returned names are the same strings that getAllJieDuanList sets on
        // its stage beans.
        if ("ktbdx".equals(scene) || "szbdx".equals(scene) || "sxfh".equals(scene) || "szfh".equals(scene)
                || "add_1_5".equals(scene) || "cut_1_5".equals(scene) || "add_6_10".equals(scene)
                || "cut_6_10".equals(scene)) {
            return "幼儿";
        }

        // This group must list the same twelve keys as getAllOneStepList. A scene added only to
        // the builder would fall through to the empty result.
        if ("add_cut_1_5".equals(scene) || "add_cut_6_10".equals(scene)
                || "add_cut_10_hh".equals(scene) || "add_20_bjw".equals(scene) || "add_20_jw".equals(scene)
                || "cut_20_btw".equals(scene) || "cut_20_tw".equals(scene) || "add_cut_20_hh".equals(scene)
                || "add_cut_100_zheng10".equals(scene) || "add_100_2w_1w_zheng10".equals(scene)
                || "cut_100_2w_1w_zheng10".equals(scene) || "zh_one_step".equals(scene)) {
            return "一阶段";
        }

        // This group mirrors the twelve scenes of getAllTwoStepList, from "add_100_2w_bjw" to
        // "zh_two_step".
        if ("add_100_2w_bjw".equals(scene) || "add_100_2w_jw".equals(scene) || "cut_100_2w_btw".equals(scene)
                || "cut_100_2w_tw".equals(scene) || "add_cut_100".equals(scene) || "cfb99".equals(scene)
                || "cfb99_add_cut_hh".equals(scene) || "chufa99".equals(scene) || "chufa99_add_cut_hh".equals(scene)
                || "chufa_ys".equals(scene) || "add_cut_zheng100_zheng1000".equals(scene)
                || "zh_two_step".equals(scene)) {
            return "二阶段";
        }

        // This group mirrors the eight scenes of getAllThreeStepList.
        if ("add_cut_2w".equals(scene) || "add_cut_3w".equals(scene) || "cf_dw_1w".equals(scene)
                || "chufa_2w_1w".equals(scene) || "chufa_3w_1w".equals(scene) || "cf_2w_zheng10".equals(scene)
                || "cf_2w_2w".equals(scene) || "zh_three_step".equals(scene)) {
            return "三阶段";
        }

        // This group mirrors the seven scenes of getAllFourStepList.
        if ("cf_3w_zheng10".equals(scene) || "chufa_3w_zheng10".equals(scene)
                || "add_xs10_1w".equals(scene) || "cut_xs10_1w".equals(scene)
                || "add_xs10_2w".equals(scene) || "cut_xs10_2w".equals(scene)
                || "zh_four_step".equals(scene)) {
            return "四阶段";
        }

        // The fraction scenes "add_fs", "cut_fs" and "add_cut_fs_hh" belong here with the decimal
        // scenes, matching getAllFiveStepList.
        if ("chufa_zhengshu_m10".equals(scene) || "cf_xs_m10".equals(scene)
                || "cf_xs_zhengshu1w".equals(scene) || "chufa_xs_zhengshu1w".equals(scene)
                || "add_fs".equals(scene) || "cut_fs".equals(scene) || "add_cut_fs_hh".equals(scene)
                || "zh_five_step".equals(scene)) {
            return "五阶段";
        }

        // This is the last group to be checked, so a 六阶段 key such as "cf_fs" is matched only after
        // 55 failed comparisons.
        if ("cf_fs".equals(scene) || "chufa_fs".equals(scene) || "cf_chufa_fs_hh".equals(scene)
                || "zh_six_step".equals(scene)) {
            return "六阶段";
        }

        // This is reached for null, for the empty string and for any key not listed above, such as
        // a scene with different letter case.
        return "";
    }


}
