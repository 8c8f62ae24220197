/*
 * Shows the user's wrong-answer questions one at a time in a ViewPager. It loads them in pages of
 * PAGE_MAX_NUM through RequestService.getErrorLibrary and takes each page in in success. The pager
 * holds only the loaded page, so each position is kept twice: currentIndex over all questions and
 * currentIndexOfPage inside the page, tied by currentIndex = (pageIndex - 1) * PAGE_MAX_NUM +
 * currentIndexOfPage. Buttons, swipes and the answer sheet move these fields. A move that leaves
 * the page sets isNextPage, isPrevPage or targetIndexOfPage before the request, and success reads
 * them to place the pager.
 */
package com.welvelin.cloudtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.ErrorLibraryAdapter;
import com.welvelin.cloudtraining.api.RequestMethod;
import com.welvelin.cloudtraining.api.RequestService;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.bean.ErrorLibraryData;
import com.welvelin.cloudtraining.bean.ErrorLibraryDatas;
import com.welvelin.cloudtraining.bean.QuestionsbankListTree;
import com.welvelin.cloudtraining.bean.SheetAdapterBean;
import com.welvelin.cloudtraining.listerner.OnChangeQuestionListener;
import com.welvelin.cloudtraining.view.DialogAnswerSheet;
import com.taldarel.frame.controller.Events;

import java.util.ArrayList;
import java.util.List;

public class ErrorLibraryActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, OnChangeQuestionListener, ErrorLibraryAdapter.OnTopicImageItemClickHandler {

    private ViewPager vpTopic;
    private Button btnLast;
    private Button btnNext;
    private ErrorLibraryAdapter erorLibrareyAdapter;
    /**
     * Question count over all pages, parsed from the first response's totalrows; it sizes the
     * answer sheet and bounds the Next button.
     */
    private int topicCount = 0;
    /**
     * Zero-based over all pages; the title shows it plus one.
     */
    private int currentIndex = 0;//当前第几题
    /**
     * One-based page number sent with every request; it is changed before the request goes out, so
     * success sees the new value.
     */
    private int pageIndex = 1;//当前页码
    private int currentIndexOfPage = 0;//当前第几题
    /**
     * Items on the loaded page; Next requests the following page once the in-page position reaches
     * this count.
     */
    private int currentPageOfCount = 0;//当前页题目总数
    /**
     * Page size sent with each request and the stride in all index arithmetic, which treats every
     * page before the current one as holding exactly this many.
     */
    private final static int PAGE_MAX_NUM = 100;
    private ErrorLibraryDatas errorLibraryDatas;
    private List<ErrorLibraryData> erorLibrareyAdapterList;
    private List<SheetAdapterBean> dialogAnswerSheetData;
    private DialogAnswerSheet dialogAnswerSheet;
    /**
     * Set by Next or Last just before a page request, then read and cleared in success to open the
     * new page at its first or last item.
     */
    private boolean isNextPage = false;
    private boolean isPrevPage = false;
    /**
     * Page position picked on the answer sheet while another page loads; -1 when none.
     */
    private int targetIndexOfPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        addViews(R.layout.l_exam_check_answer_detail, R.drawable.ic_back, "0/0", "练习错题", this, null);
        super.onCreate(savedInstanceState);
        // Views are looked up before the first request, since success uses them.
        initView();
        initData();
    }

    private void initView() {
        vpTopic = (ViewPager) findViewById(R.id.vp_exam_check_answer_detail_topic);
        btnLast = (Button) findViewById(R.id.btn_exam_check_answer_detail_last);
        btnNext = (Button) findViewById(R.id.btn_exam_check_answer_detail_next);
        btnLast.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        vpTopic.setOnPageChangeListener(this);
        lltTitleRight.setVisibility(View.GONE);
        tvTitle.setText("0/0");
    }

    private void initData() {
        // The progress bar is stopped again in success.
        startProgressBar();
        RequestService.getErrorLibrary(this, CloudTrainingApplication.getUser(this).getAccno(), PAGE_MAX_NUM, pageIndex);
    }

    /**
     * Handles finished requests; only getErrorList is acted on. The first non-empty page builds
     * the adapter, the total count and the answer sheet. Later pages refill the same list and move
     * the pager to the position the pending flags ask for. A null response or null list leaves the
     * pager untouched.
     */
    public void success(Events<Enum<?>> events, Object object) {
        loadingDataNormally();
        stopProgressBar();
        super.success(events, object);
        switch ((RequestMethod) events.type) {
            case getErrorList:
                errorLibraryDatas = (ErrorLibraryDatas) object;
                if (errorLibraryDatas != null && errorLibraryDatas.getList() != null) {
                    if (erorLibrareyAdapter == null) {
                        erorLibrareyAdapterList = errorLibraryDatas.getList();
                    } else {
                        // Refilled in place rather than replaced, so the field still refers to the
                        // list the adapter was built with.
                        erorLibrareyAdapterList.clear();
                        erorLibrareyAdapterList.addAll(errorLibraryDatas.getList());
                    }
                    if (erorLibrareyAdapterList.size() > 0) {
                        lltTitleRight.setVisibility(View.VISIBLE);
                        if (erorLibrareyAdapter == null) {
                            erorLibrareyAdapter = new ErrorLibraryAdapter(erorLibrareyAdapterList, this, ErrorLibraryActivity.this);
                            // totalrows is the count over all pages, held as a string; a
                            // non-numeric value throws NumberFormatException here.
                            topicCount = Integer.valueOf(errorLibraryDatas.getTotalrows());
                            currentPageOfCount = errorLibraryDatas.getList().size();

                            currentIndexOfPage = 0;

                            tvTitle.setText(currentIndex + 1 + "/" + topicCount);
                            vpTopic.setAdapter(erorLibrareyAdapter);
                            // Built once and sized by topicCount, so the sheet spans every
                            // question, not just this page.
                            initDialogAnswerSheetData();
                        } else {
                            currentPageOfCount = erorLibrareyAdapterList.size();
                            // The pager may select a page of its own while it takes up the new
                            // count, so the position is worked out after that.
                            erorLibrareyAdapter.notifyDataSetChanged();
                            // Next stepped past the end of the old page, so the new page opens at
                            // its first item.
                            if (isNextPage) {
                                isNextPage = false;
                                currentIndexOfPage = 0;
                            }

                            // Last stepped before the start of the old page, which left
                            // currentIndex on the item just before it. For example, from page 2
                            // position 0 currentIndex is 99, so the new page opens at 99. From
                            // page 3 it is 199, above PAGE_MAX_NUM, so it opens at the last slot,
                            // 99.
                            if (isPrevPage) {
                                isPrevPage = false;
                                if (currentIndex > PAGE_MAX_NUM) {
                                    currentIndexOfPage = PAGE_MAX_NUM - 1;
                                } else {
                                    currentIndexOfPage = currentIndex;
                                }
                            }
                            // An answer-sheet jump overrides both flags and is used only once.
                            if (targetIndexOfPage >= 0) {
                                currentIndexOfPage = targetIndexOfPage;
                                targetIndexOfPage = -1;
                            }
                            vpTopic.setCurrentItem(currentIndexOfPage);
                        }
                        // Only covers the first question after a load; onPageSelected sets both
                        // buttons on later moves.
                        if (currentIndex == 0) {
                            setButtonEnable(false, btnLast);
                        }
                        // With one question or none, there is nowhere to move.
                        if (errorLibraryDatas != null && topicCount <= 1) {
                            setButtonEnable(false, btnLast);
                            setButtonEnable(false, btnNext);
                        }
                    } else {
                        // An empty page shows the no-data state and hides the retest action.
                        loadingNoData();
                        lltTitleRight.setVisibility(View.GONE);
                    }
                }

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    /**
     * Swaps the button's background and text colours and toggles only its clickable flag, so an
     * inactive button ignores taps while staying enabled.
     */
    public void setButtonEnable(boolean isEnable, Button btn) {
        if (isEnable) {
            btn.setBackgroundColor(getResources().getColor(R.color.orange_type_checked));
            btn.setTextColor(getResources().getColor(R.color.white));
            btn.setClickable(true);
        } else {
            btn.setBackgroundColor(getResources().getColor(R.color.btn_disable));
            btn.setTextColor(getResources().getColor(R.color.dark_grey));
            btn.setClickable(false);
        }
    }

    /**
     * Creates one blank entry per question over all pages, and only on the first call.
     */
    private void initDialogAnswerSheetData() {
        if (dialogAnswerSheetData == null) {
            dialogAnswerSheetData = new ArrayList<SheetAdapterBean>();
            for (int i = 0; i < topicCount; i++) {
                SheetAdapterBean sheetAdapterBean = new SheetAdapterBean();
                dialogAnswerSheetData.add(sheetAdapterBean);
            }
        }
    }

    /**
     * The dialog is built on first use and then reused, so its data list and listener are set
     * once.
     */
    private void showDialogAnswerSheet() {
        if (dialogAnswerSheet != null) {
            dialogAnswerSheet.show();
        } else {
            dialogAnswerSheet = new DialogAnswerSheet(this, dialogAnswerSheetData);
            dialogAnswerSheet.setOnChangeQuestionListener(this);
            dialogAnswerSheet.setType("checkAnswer");
            dialogAnswerSheet.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_exam:
                showDialogAnswerSheet();
                break;
            // Starts a retest over the whole error library: a question bank entry named for it,
            // with topicCount as its question count, goes under selectQuestion, and the
            // fromActiviy extra names this screen.
            case R.id.llt_title_right://重新测验
                Intent in = new Intent(this, TestExercisesActivity.class);
                Bundle bundle = new Bundle();
                QuestionsbankListTree selectQuestionsbankListTree = new QuestionsbankListTree();
                selectQuestionsbankListTree.setQbname("错题库");
                selectQuestionsbankListTree.setQtnumber(String.valueOf(topicCount));
                bundle.putSerializable("selectQuestion", selectQuestionsbankListTree);
                in.putExtras(bundle);
                in.putExtra("fromActiviy", "ErrorLibraryActivity");
                startActivity(in);
                break;
            case R.id.btn_exam_check_answer_detail_last:
                // Steps back within the page, then rebuilds the overall index. On a page's first
                // item this gives -1 in-page, and overall the last item of the previous page.
                currentIndexOfPage--;
                currentIndex = (pageIndex - 1) * PAGE_MAX_NUM + currentIndexOfPage;
                if (currentIndex <= 0) {
                    currentIndex = 0;
                    setButtonEnable(false, btnLast);
                } else {
                    setButtonEnable(true, btnLast);
                }
                // Before the page start, the previous page is fetched and success places the pager
                // through isPrevPage; on page 1 the overall index has clamped to 0, so nothing is
                // fetched.
                if(currentIndexOfPage < 0){
                    if(currentIndex > 0) {
                        pageIndex--;
                        isPrevPage = true;
                        RequestService.getErrorLibrary(this, CloudTrainingApplication.getUser(this).getAccno(), PAGE_MAX_NUM, pageIndex);
                    }
                }else{
                    vpTopic.setCurrentItem(currentIndexOfPage);
                }

                break;
            case R.id.btn_exam_check_answer_detail_next:
                // Example: on a full first page at position 99, Next gives 100, equal to
                // currentPageOfCount, so page 2 is requested and success shows its first item.
                currentIndexOfPage++;
                currentIndex = (pageIndex - 1) * PAGE_MAX_NUM + currentIndexOfPage;
                // Clamps at the last question overall and greys out Next.
                if (currentIndex >= topicCount - 1) {
                    setButtonEnable(false, btnNext);
                    currentIndex = topicCount - 1;
                } else {
                    setButtonEnable(true, btnNext);
                }
                if (currentIndexOfPage == currentPageOfCount) {
                    pageIndex++;
                    isNextPage = true;
                    RequestService.getErrorLibrary(this, CloudTrainingApplication.getUser(this).getAccno(), PAGE_MAX_NUM, pageIndex);
                } else {
                    vpTopic.setCurrentItem(currentIndexOfPage);
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // Each change of pager item, from a swipe or setCurrentItem, lands here and resets both
        // indices, both buttons and the title.
        currentIndexOfPage = index;
        currentIndex = (pageIndex - 1) * PAGE_MAX_NUM + currentIndexOfPage;

        if (currentIndex <= 0) {
            setButtonEnable(false, btnLast);
        } else {
            setButtonEnable(true, btnLast);
        }
        if (currentIndex >= topicCount - 1) {
            setButtonEnable(false, btnNext);
        } else {
            setButtonEnable(true, btnNext);
        }
        tvTitle.setText(currentIndex + 1 + "/" + topicCount);
    }

    @Override
    public void onChangeQuestion(int questionPosition) {
        // The answer sheet passes a position over all topics; another page is fetched when the
        // position lies outside the loaded one.
        int targetPage = questionPosition / PAGE_MAX_NUM + 1;
        // Example: position 250 gives page 3 and in-page item 50; if page 3 is loaded the pager
        // just moves, otherwise page 3 is requested.
        if (targetPage == pageIndex) {
            vpTopic.setCurrentItem(questionPosition - (pageIndex - 1) * PAGE_MAX_NUM);
        } else {
            pageIndex = targetPage;
            isNextPage = false;
            isPrevPage = false;
            targetIndexOfPage = questionPosition - (pageIndex - 1) * PAGE_MAX_NUM;
            // Updates the indices, buttons and title from the target at once, before the page
            // arrives; success then uses targetIndexOfPage to place the pager.
            onPageSelected(targetIndexOfPage);
            RequestService.getErrorLibrary(this, CloudTrainingApplication.getUser(this).getAccno(), PAGE_MAX_NUM, pageIndex);
        }
        dialogAnswerSheet.dismiss();
    }

    @Override
    public void onTopicImageItemClickHandler(String imgPath, int[] screenLocation) {

        // Opens the image viewer with the tapped image's path and its on-screen x and y, without a
        // transition animation.
        Intent intent = new Intent(this, SpaceImageDetailActivity.class);
        intent.putExtra("images", imgPath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("locationX", screenLocation[0]);
        intent.putExtra("locationY", screenLocation[1]);
        startActivity(intent);
    }
}
