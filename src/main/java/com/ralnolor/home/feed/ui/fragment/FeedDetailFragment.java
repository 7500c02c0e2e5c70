/*
 * Shows one feed article and its comments in a single ListView. onCreate reads the id, and
 * onActivityCreated starts the detail request. A successful detail response rebuilds the header
 * rows (top item, content parts, bottom item) and then requests comment page 1. Comment pages add
 * marker rows plus hot and latest comments after those headers, and scrolling near the end asks
 * for later pages. Comments posted from the bottom button or from a list row are inserted locally.
 * The shared items list, headerCount, hotCount and page link these steps, and onDestroy cancels
 * pending requests and delayed work.
 */
package com.ralnolor.home.feed.ui.fragment;

import com.ralnolor.home.constants.ApiUrls;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnolor.home.R;
import com.ralnolor.home.account.ui.view.entity.LikeMessage;
import com.ralnolor.home.config.GlobalState;
import com.ralnolor.home.util.EndlessScrollListener;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.feed.request.FeedCommentsRequest;
import com.ralnolor.home.feed.request.FeedDetailRequest;
import com.ralnolor.home.feed.ui.dialog.CommentReplyDialog;
import com.ralnolor.home.feed.ui.view.adapter.FeedDetailAdapter;
import com.ralnolor.home.feed.ui.view.entity.FeedContent;
import com.ralnolor.home.feed.ui.view.entity.FeedDetailBottomItem;
import com.ralnolor.home.feed.ui.view.entity.FeedDetailTopItem;
import com.ralnolor.home.feed.ui.view.entity.FeedPageData;
import com.ralnolor.home.c.fontsize.FontSizes;
import com.ralnolor.home.c.route.RouteHelper;
import com.ralnolor.home.c.share.ShareHelper;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.log.Logger;
import com.ralnolor.home.thirdparty.eventbus.event.DeleteItemEvent;
import com.ralnolor.home.thirdparty.eventbus.event.FontSizeEvent;
import com.ralnolor.home.ui.fragment.LBaseFragment;
import com.ralnolor.home.ui.popup.FontSizePopup;
import com.ralnolor.home.ui.view.entity.TypeNamed;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * displays feed content, comments, and related
 */
public class FeedDetailFragment extends LBaseFragment {
    /**
     * Comments per page; also used to work out the last page from the total count.
     */
    private static final int PAGE_SIZE = 20;
    private String feedId;
    /**
     * Stays 0 when the id is missing or not a number, because the parse failure is swallowed.
     */
    private long numericId;
    private ListView listView;
    private FeedDetailAdapter adapter;
    /**
     * Number of rows before the comment section: the top item, every content part and the bottom
     * item, as set in buildItems.
     */
    private int headerCount;
    private FeedDetailRequest detailRequest;
    private FeedCommentsRequest commentsRequest;
    /**
     * Last comment page loaded with a success code. It changes only on success, so a failed page
     * is requested again on the next scroll.
     */
    private int page = 1;
    private ViewStub errorStub;
    private View errorView;
    private FeedContent detail;
    /**
     * Backing list for the adapter; each change here is followed by adapter.setItems so the list
     * refreshes.
     */
    private List<TypeNamed> items = new ArrayList<>();
    private int hotCount;
    private int latestCount;
    /**
     * True while a comment request is in flight, which stops the scroll listener from starting a
     * second one.
     */
    private boolean loadingMore;
    /**
     * Total comment count from the last page response, used to decide whether more pages exist.
     */
    private int totalComments;
    private TextView commentCountView;
    private TextView commentButton;
    /**
     * Carries the delayed finish posted for a deleted article; its callbacks are cleared in
     * onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            feedId = args.getString("id");
            try{
                // Long.parseLong throws on a null or non-numeric id, which leaves numericId at 0.
                numericId = Long.parseLong(feedId);
            }catch (Exception e){
                //do nothing
            }
            Logger.debug("id:" + feedId);
        }
    }

    /**
     * Inserts a newly posted comment at the top of the latest section, creates the marker rows if
     * the list has none yet, updates the shown count and scrolls to the new row. It relies on
     * detail having been bound first.
     */
    private void addComment(LikeMessage comment) {
        detail.setCommentCount(detail.getCommentCount() + 1);
        commentCountView.setText(String.format(getString(R.string.feed_detail_comment_num),
                String.valueOf(detail.getCommentCount())));
        LikeMessage headerComments = new LikeMessage();
        headerComments.setMessageType("3");
        // contains compares by equals, so the type 3 marker is added at headerCount only when no
        // equal item is already in the list.
        if (!items.contains(headerComments)) {
            items.add(headerCount, headerComments);
        }
        // Example: headerCount 5 and 2 hot comments give 6, then 6 + 3 = 9 to skip the type 1
        // marker and the hot rows, then 10 after the type 2 marker. This matches the layout [5]
        // type 3, [6] type 1, [7..8] hot, [9] type 2, [10] first latest.
        int index = headerCount + 1;
        if (hotCount > 0) {
            index += hotCount + 1;
        }
        LikeMessage headerLatest = new LikeMessage();
        headerLatest.setMessageType("2");
        // A missing type 2 marker is appended at the end, which is the position just before the
        // index computed below.
        if (!items.contains(headerLatest)){
            items.add(headerLatest);
        }
        index += 1;
        comment.setArticleId(numericId);
        items.add(index, comment);
        adapter.setItems(items);
        listView.setSelection(index);
    }

    /**
     * Adds one page of comments to items. In any mode other than "up" it lays out the whole
     * comment section: a type 3 marker when latest comments exist, a type 1 marker with the hot
     * comments, then a type 2 marker with the latest comments, and it records their sizes. In "up"
     * mode it only appends more latest comments and adds to latestCount. Every comment receives
     * numericId as its article id.
     */
    private void appendPage(FeedPageData pageData, String mode) {
        totalComments = pageData.getTotalCount();
        if (!"up".equals(mode)) {
            List<LikeMessage> latestList = pageData.getLatestComments();
            if (latestList != null && latestList.size() > 0) {
                LikeMessage headerComments = new LikeMessage();
                headerComments.setMessageType("3");
                items.add(headerComments);
            }

            List<LikeMessage> hotList = pageData.getHotComments();
            if (hotList != null && hotList.size() > 0) {
                LikeMessage headerHot = new LikeMessage();
                headerHot.setMessageType("1");
                items.add(headerHot);
                for (int i = 0; i < hotList.size(); i++) {
                    LikeMessage c = hotList.get(i);
                    c.setArticleId(numericId);
                    items.add(c);
                }
                // addComment reads hotCount to skip past the hot section.
                hotCount = hotList.size();
            } else {
                hotCount = 0;
            }

            if (latestList != null && latestList.size() > 0) {
                LikeMessage headerLatest = new LikeMessage();
                headerLatest.setMessageType("2");
                items.add(headerLatest);
                for (int i = 0; i < latestList.size(); i++) {
                    LikeMessage c = latestList.get(i);
                    c.setArticleId(numericId);
                    items.add(c);
                }
                latestCount = latestList.size();
            } else {
                latestCount = 0;
            }
        } else {
            List<LikeMessage> latestList = pageData.getLatestComments();
            if (latestList != null && latestList.size() > 0) {
                for (int i = 0; i < latestList.size(); i++) {
                    LikeMessage c = latestList.get(i);
                    c.setArticleId(numericId);
                    items.add(c);
                }
                // These are appended at the end of items, so later pages follow the latest
                // comments already shown.
                latestCount += latestList.size();
            }
        }
        adapter.setItems(items);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_detail, container, false);
        bindClicks(view);

        commentButton = (TextView) view.findViewById(R.id.btn_comment);
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detail != null) {
                    CommentReplyDialog dialog = new CommentReplyDialog(
                            getContext(), CommentReplyDialog.createView(getContext()),
                            detail.getArticleId(), null, new BaseHttpCallback<LikeMessage>() {
                        @Override
                        public void onParsed(LikeMessage comment) {
                            super.onParsed(comment);
                            addComment(comment);
                        }
                        @Override
                        public void onError(int code, String error) {
                            super.onError(code, error);
                        }
                    });
                    dialog.show();
                }
            }
        });
        commentCountView = (TextView) view.findViewById(R.id.tv_comment_num);
        commentCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls only when rows exist beyond the headers, jumping to the first
                // comment-section row with a 15dp top offset.
                if (items.size() > headerCount) {
                    listView.setSelectionFromTop(headerCount, ResourceUtils.dpToPx(getContext(), 15f));
                }
            }
        });
        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new FeedDetailAdapter(getContext());
        // Comments posted from inside list rows are inserted the same way as those from the bottom
        // button.
        adapter.setCommentCallback(new BaseHttpCallback<LikeMessage>() {
            @Override
            public void onParsed(LikeMessage comment) {
                super.onParsed(comment);
                addComment(comment);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LoadMoreListener());
        errorStub = (ViewStub) view.findViewById(R.id.viewstub_emptyview);
        return view;
    }

    /**
     * Fetches the next page when the list nears its end, but only if no request is running, the
     * adapter has rows and more pages remain. The last page is the ceiling of totalComments /
     * PAGE_SIZE. With 45 comments, (45 + 19) / 20 = 3, so pages 2 and 3 follow page 1. With 0
     * comments the limit is 0 and nothing is fetched.
     */
    private class LoadMoreListener extends EndlessScrollListener {
        @Override
        public void onLoadMore() {
            if (!loadingMore && adapter != null && adapter.getCount() > 0) {
                if (page < ((totalComments + PAGE_SIZE - 1) / PAGE_SIZE)) {
                    loadIfReady();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here because the callbacks write into the list, adapter and count view
        // created in onCreateView.
        loadDetail();
    }

    @Override
    public void onDestroy() {
        if (detailRequest != null) {
            detailRequest.cancel();
        }
        if (commentsRequest != null) {
            commentsRequest.cancel();
        }
        // Drops the pending delayed finish so it cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Replaces every row with the article's headers and shows its comment count. Only then does it
     * request comment page 1 in "down" mode, so the comments land after the headers.
     */
    private void bindDetail(FeedContent content) {
        items.clear();
        detail = content;
        buildItems(content);
        commentCountView.setText(String.format(getString(R.string.feed_detail_comment_num),
                detail.getCommentCount() + ""));
        adapter.setItems(items);
        loadComments(1, "down");
    }

    private void buildItems(FeedContent content) {
        FeedDetailTopItem topItem = new FeedDetailTopItem();
        topItem.setContent(content);
        List<FeedContent.FeedContentPart> contentTexts = content.getContents();
        FeedDetailBottomItem bottomItem = new FeedDetailBottomItem();
        bottomItem.setContent(content);
        items.add(topItem);
        if (contentTexts != null) {
            items.addAll(contentTexts);
        }
        items.add(bottomItem);
        // Example: one top item, three content parts and one bottom item give headerCount 5, so
        // the comment section starts at index 5.
        headerCount = items.size();
    }

    private void bindClicks(View root) {
        TextView shareButton = (TextView) root.findViewById(R.id.tv_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detail != null) {
                    // The headline is passed as both of the first two arguments, and the built
                    // route is opened through RouteHelper.
                    String path = ShareHelper.buildShareUrl(detail.getHeadline(), detail.getHeadline(), detail.getShareUrl(), null);
                    RouteHelper.openRoute(getContext(), path);
                }
            }
        });
        ImageView backButton = (ImageView) root.findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        TextView fontButton = (TextView) root.findViewById(R.id.tv_font);
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FontSizePopup popup = new FontSizePopup(getActivity());
                popup.setListener(new FontSizePopup.FontSizeListener() {
                    @Override
                    public void onIndexChanged(int index) {
                        FontSizeEvent event = new FontSizeEvent();
                        // The popup's selected index is turned into a size and posted on the
                        // default EventBus, leaving listeners to apply it.
                        event.setFontSize(FontSizes.indexToSize(index));
                        EventBus.getDefault().post(event);
                    }
                });
                popup.show(view);
            }
        });
    }

    private void loadDetail() {
        ApiRequest apiRequest = new ApiRequest(this);
        apiRequest.setUrl(ApiUrls.NEWS_DETAILS_URL);
        apiRequest.addParam("aid", feedId);
        apiRequest.addParam("devid", GlobalState.deviceId);
        apiRequest.setShowLoading(false);
        apiRequest.setRequestMethod(ApiRequest.METHOD_GET);
        BaseHttpCallback<FeedContent> callback = new BaseHttpCallback<FeedContent>(){
            @Override
            public void onParsed(FeedContent entity) {
                super.onParsed(entity);
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                // When the deleted flag is 1, a long toast is shown and a DeleteItemEvent carrying
                // numericId is posted on the default EventBus. The activity then finishes 500 ms
                // later through the handler.
                if(entity.getDeleted()==1){
                    Toast.makeText(getContext(),"此文章不存在!",Toast.LENGTH_LONG).show();
                    DeleteItemEvent event= new DeleteItemEvent();
                    event.setItemId(numericId);
                    EventBus.getDefault().post(event);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().finish();
                        }
                    }, 500);
                }else{
                    bindDetail(entity);
                }
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                // The error view is inflated from the stub on the first failure and reused after
                // that. Tapping it reruns loadDetail, and the next successful response hides it.
                if (errorView == null) {
                    errorView = errorStub.inflate();
                    errorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadDetail();
                        }
                    });
                }
                errorView.setVisibility(View.VISIBLE);
            }
        };
        detailRequest = new FeedDetailRequest(apiRequest, callback);
        detailRequest.load();
    }

    /**
     * Requests one comment page. The page argument is stored in the field only on a success code
     * of 1, so a rejected or failed request leaves page unchanged. loadingMore is set before
     * sending and cleared in onParsed and onError.
     */
    private void loadComments(final int page, final String mode) {
        loadingMore = true;
        ApiRequest apiRequest = new ApiRequest(this);
        apiRequest.setUrl(ApiUrls.INFO_COMMENTS_URL);
        apiRequest.addParam("aid", feedId);
        apiRequest.addParam("devid", GlobalState.deviceId);
        apiRequest.addParam("page", page);
        apiRequest.addParam("size", PAGE_SIZE);
        apiRequest.setShowLoading(false);
        apiRequest.setRequestMethod(ApiRequest.METHOD_GET);
        BaseHttpCallback<FeedPageData> callback = new BaseHttpCallback<FeedPageData>(){
            @Override
            public void onParsed(FeedPageData entity) {
                super.onParsed(entity);
                loadingMore = false;
                if(entity.getCode()==1){
                    FeedDetailFragment.this.page = page;
                    appendPage(entity, mode);
                }else{
                    Toast.makeText(getContext(),entity.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPartial(FeedPageData entity) {
                super.onPartial(entity);
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                loadingMore = false;
                Toast.makeText(getContext(),error, Toast.LENGTH_SHORT).show();
            }
        };
        commentsRequest = new FeedCommentsRequest(apiRequest, callback);
        commentsRequest.load();
    }

    /**
     * Asks for the page after the last one loaded and appends it in "up" mode.
     */
    protected void loadIfReady() {
        loadComments(page + 1, "up");
    }
}
