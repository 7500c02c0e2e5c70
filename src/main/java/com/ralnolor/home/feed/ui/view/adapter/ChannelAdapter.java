/*
 * Drives a grid of channels in two sections, the user's channels and the other channels, each
 * under a header. The user can move channels between the sections and reorder their own. With m my
 * channels, adapter position 0 is the my header, positions 1 to m are myChannels, m+1 is the other
 * header, and the rest are otherChannels; every handler turns positions into list indexes with
 * these offsets. A header tap or a long press switches editMode. In edit mode, a tap moves a
 * channel across with a snapshot that flies to its new slot, and drags reported through onItemMove
 * reorder myChannels. The adapter changes the two lists it was given directly.
 */
package com.ralnolor.home.feed.ui.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.feed.ui.view.entity.FeedCategory;
import com.ralnolor.home.lib.drag.DragStateListener;
import com.ralnolor.home.lib.drag.ItemMoveListener;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveListener {
    public static final int TYPE_MY_HEADER = 0;
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER_HEADER = 2;
    public static final int TYPE_OTHER = 3;
    private static final int STATE_EDIT = 1;
    private static final int STATE_DONE = 2;
    /**
     * Length of the fly animation in milliseconds, and also the delay before a deferred move is
     * reported.
     */
    private static final long AMTION_DUAR = 360L;
    /**
     * Time in milliseconds that must pass between a touch down and a move before a drag starts in
     * edit mode.
     */
    private static final long LONG_PRESS_DELAY = 100L;
    /**
     * Equal to 1. It serves both as the extra header offset in position arithmetic and as the
     * position of the first my channel, which edit-mode taps and long presses leave in place.
     */
    private static final int SPAN_SIZE = 1;
    private static final int COLOR_EMPH = 0xffc9c9c9;

    private LayoutInflater inflater;
    private android.support.v7.widget.helper.ItemTouchHelper itemTouchHelper;
    private List<FeedCategory> myChannels;
    private List<FeedCategory> otherChannels;
    private Handler handler = new Handler();
    /**
     * The header title supplied by the caller. HeaderHolder uses it as its title, so all header
     * text changes go to this one view.
     */
    private TextView headerTitle;
    /**
     * Time of the last touch down on any my channel; all my holders share it. It is reset to 0 on
     * up or cancel.
     */
    private long touchDownTime;

    private boolean editMode;


    public ChannelAdapter(Context context, android.support.v7.widget.helper.ItemTouchHelper touchHelper, List<FeedCategory> my, List<FeedCategory> other, TextView headerTitle) {
        inflater = LayoutInflater.from(context);
        itemTouchHelper = touchHelper;
        myChannels = my;
        otherChannels = other;
        this.headerTitle = headerTitle;
    }

    /**
     * With 3 my channels and 2 other channels, positions 0 to 6 map to MY_HEADER, MY, MY, MY,
     * OTHER_HEADER, OTHER, OTHER.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_MY_HEADER :
                position == myChannels.size() + 1 ? TYPE_OTHER_HEADER :
                        position > 0 && position < myChannels.size() + 1 ? TYPE_MY : TYPE_OTHER;
    }

    /**
     * Listeners are attached once per holder, not on each bind, so they read the holder's current
     * adapter position when an event fires. parent is the RecyclerView, which the handlers cast to
     * reach the layout manager.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_MY_HEADER:
                View header = inflater.inflate(R.layout.item_my_channel_header, parent, false);
                final HeaderHolder headerHolder = new HeaderHolder(header);
                headerHolder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!editMode) {
                            enterEditMode((RecyclerView) parent);
                            headerHolder.titleView.setText(R.string.finish);
                        } else {
                            exitEditMode((RecyclerView) parent);
                            headerHolder.titleView.setText(R.string.edit);
                        }
                    }
                });
                holder = headerHolder;
                break;
            case TYPE_OTHER_HEADER:
                View header2 = inflater.inflate(R.layout.item_other_channel_header, parent, false);
                holder = new RecyclerView.ViewHolder(header2) {
                };
                break;
            case TYPE_MY:
                View myItem = inflater.inflate(R.layout.item_my, parent, false);
                final ChannelItemHolder myHolder = new ChannelItemHolder(myItem);
                myHolder.titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Outside edit mode, pos - 1 is the tapped channel's index in myChannels.
                        int pos = myHolder.getAdapterPosition();
                        if (editMode) {
                            // STATE_EDIT equals 1, so the first my channel, at position 1, is
                            // never moved out by a tap.
                            if (pos != STATE_EDIT) {
                                RecyclerView recyclerView = (RecyclerView) parent;
                                // The moved channel becomes the first other channel. The view now
                                // at position m+2, the current first other channel, marks where it
                                // will land, and it is read before any data changes.
                                View targetChild = recyclerView.getLayoutManager().findViewByPosition(myChannels.size() + 1 + SPAN_SIZE);
                                View oldChild = recyclerView.getLayoutManager().findViewByPosition(pos);
                                // findViewByPosition returns null for a slot that is not laid out,
                                // and indexOfChild(null) is negative. In that case the move
                                // happens without the flying snapshot.
                                if (recyclerView.indexOfChild(targetChild) >= 0) {
                                    int left;
                                    int top;
                                    final int spanCnt = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                                    // When the m-1 channels that remain form whole rows of
                                    // spanCnt, the target is read from position m+1 instead. For
                                    // example, m = 5 with 4 spans gives 4 % 4 == 0, so position 6
                                    // is used rather than 7.
                                    if ((myChannels.size() - 1) % spanCnt == 0) {
                                        View view1 = recyclerView.getLayoutManager().findViewByPosition(myChannels.size() + 1 + SPAN_SIZE - 1);
                                        left = view1.getLeft();
                                        top = view1.getTop();
                                    } else {
                                        left = targetChild.getLeft();
                                        top = targetChild.getTop();
                                    }
                                    moveMyToOther(myHolder);
                                    flyItem(recyclerView, oldChild, left, top);
                                } else {
                                    moveMyToOther(myHolder);
                                }
                            }
                        } else {
                            itemClickListener.onItemClick(view, pos - 1);
                        }
                    }
                });

                myHolder.titleText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Position 1 neither enters edit mode nor starts a drag, but the long
                        // press is still consumed by returning true.
                        if (myHolder.getAdapterPosition() != SPAN_SIZE) {
                            if (!editMode) {
                                RecyclerView recyclerView = (RecyclerView) parent;
                                enterEditMode(recyclerView);
                                View tmp = recyclerView.getChildAt(0);
                                // The header text changes only when the header is laid out as the
                                // first attached child.
                                if (tmp == recyclerView.getLayoutManager().findViewByPosition(0)) {
                                    headerTitle.setText(R.string.finish);
                                }
                            }
                            itemTouchHelper.startDrag(myHolder);
                        }
                        return true;
                    }
                });
                myHolder.titleText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (editMode) {
                            switch (MotionEventCompat.getActionMasked(event)) {
                                case MotionEvent.ACTION_DOWN:
                                    touchDownTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    touchDownTime = 0;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    // A move more than 100 ms after the touch down starts a drag:
                                    // a down at t and a move at t+150 ms drags, while a move at
                                    // t+50 ms does not. Returning false leaves the event to the
                                    // click and long-click listeners.
                                    if (System.currentTimeMillis() - touchDownTime > LONG_PRESS_DELAY) {
                                        itemTouchHelper.startDrag(myHolder);
                                    }
                                    break;
                            }
                        }
                        return false;
                    }
                });

                holder = myHolder;
                break;
            case TYPE_OTHER:
                View otherItem = inflater.inflate(R.layout.item_other, parent, false);
                final OtherChannelHolder otherHolder = new OtherChannelHolder(otherItem);
                otherHolder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This tap is handled in both modes and always appends the tapped channel
                        // to the end of myChannels.
                        RecyclerView recyclerView = (RecyclerView) parent;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        int pos = otherHolder.getAdapterPosition();
                        View oldChild = layoutManager.findViewByPosition(pos);
                        // Position m is the last my channel. The new channel lands after it, so
                        // the start point is that channel's right edge, on the same row.
                        View targetChild = layoutManager.findViewByPosition(myChannels.size() - 1 + SPAN_SIZE);
                        int left = 0;
                        int top = 0;
                        if (recyclerView.indexOfChild(targetChild) >= 0) {
                            left = targetChild.getLeft() + targetChild.getWidth();
                            top = targetChild.getTop();
                            GridLayoutManager gm = (GridLayoutManager) layoutManager;
                            int spanCnt = gm.getSpanCount();
                            // targetPos is m+1, the slot the channel will take, which is currently
                            // the other header; preTopCnt is m. With m = 8 and 4 spans, 8 % 4 ==
                            // 0, so the view at position 9 gives the target.
                            int targetPos = myChannels.size() - 1 + SPAN_SIZE + 1;
                            int preTopCnt = (targetPos - SPAN_SIZE);
                            // The moved item starts a new row in "my" channels
                            if (preTopCnt % spanCnt == 0) {
                                left = layoutManager.findViewByPosition(targetPos).getLeft();
                                top = layoutManager.findViewByPosition(targetPos).getTop();
                            } else {
                                // This applies only when the last item is on screen. rest is o -
                                // 1, the number of other channels left after the move; for o = 5
                                // with 4 spans it is 4. When rest is a multiple of spanCnt, top is
                                // adjusted from the scroll state. If the header is only partly
                                // visible, top is shifted by how far the first child sits above
                                // the top, minus the top padding. If the header is off screen, top
                                // moves one row lower.
                                if (gm.findLastVisibleItemPosition() == getItemCount() - 1) {
                                    int items = getItemCount() - 1;
                                    int myItems = myChannels.size();
                                    int rest = items - myItems - 2;
                                    if (rest % spanCnt == 0) {
                                        int firstVisible = gm.findFirstVisibleItemPosition();
                                        if (firstVisible == 0) {
                                            if (gm.findFirstCompletelyVisibleItemPosition() != 0) {
                                                top = -recyclerView.getChildAt(0).getTop() - recyclerView.getPaddingTop() + targetChild.getTop();
                                            }
                                        } else {
                                            top = targetChild.getTop() + targetChild.getHeight();
                                        }

                                    }
                                } else {
                                    System.out.println("current--No");
                                }
                            }
                            // The move is reported at once unless three things hold together: the
                            // tapped channel is the last visible item, its index among the other
                            // channels is not a multiple of spanCnt, and preTopCnt is not a
                            // multiple of spanCnt.
                            if (pos != gm.findLastVisibleItemPosition() ||
                                    (pos - myChannels.size() - SPAN_SIZE - 1) % spanCnt == 0 ||
                                    preTopCnt % spanCnt == 0) {
                                moveOtherToMyAnimated(otherHolder);

                            } else {
                                // Wait for the fly animation before moving the item
                                moveOtherToMyDelayed(otherHolder);
                            }
                            flyItem(recyclerView, oldChild, left, top);
                        } else {
                            moveOtherToMyAnimated(otherHolder);
                        }
                    }
                });
                holder = otherHolder;
                break;
            default:
                holder = null;
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder u, int i) {
        // The holder type picks the branch, and i becomes a list index through the section
        // offsets: i - 1 for my channels, i - m - 2 for other channels.
        if (u instanceof ChannelItemHolder) {
            ChannelItemHolder myHolder = (ChannelItemHolder) u;
            myHolder.titleText.setText(myChannels.get(i - 1).getName());
            if (i == SPAN_SIZE) {
                myHolder.titleText.setTextColor(COLOR_EMPH);
            }
            if (editMode) {
                myHolder.editIcon.setVisibility(View.VISIBLE);
            } else {
                myHolder.editIcon.setVisibility(View.INVISIBLE);
            }
        } else if (u instanceof OtherChannelHolder) {
            OtherChannelHolder otherHolder = (OtherChannelHolder) u;
            otherHolder.titleView.setText(otherChannels.get(i - myChannels.size() - 1 - SPAN_SIZE).getName());
        } else if (u instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) u;
            if (editMode) {
                headerHolder.titleView.setText(R.string.finish);
            } else {
                headerHolder.titleView.setText(R.string.edit);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The m + o channels plus the two headers; 3 and 2 channels give 7.
        return myChannels.size() + otherChannels.size() + 1 + SPAN_SIZE;
    }

    /**
     * Hides the source view and animates a bitmap copy of it, added to the RecyclerView's parent,
     * from the source's place to (toX, toY). When the animation ends, the copy is removed and the
     * source is shown again if it is still invisible.
     */
    private void flyItem(RecyclerView recyclerView, View from, float toX, float toY) {
        final ViewGroup parent = (ViewGroup) recyclerView.getParent();
        final ImageView floatImg = createDragView(parent, recyclerView, from);

        Animation animation = createTranslateAnimation(toX - from.getLeft(), toY - from.getTop());
        final View oldChild = from;
        final View targetChild = oldChild;
        targetChild.setVisibility(View.INVISIBLE);
        floatImg.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.removeView(floatImg);
                if (targetChild.getVisibility() == View.INVISIBLE) {
                    targetChild.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Moves the channel at pos - 1 to the head of otherChannels and reports the move to the first
     * slot after the other header. With 3 my channels, pos 2 leaves 2, so the target is 2 + 1 + 1
     * = 4, with the other header at 3.
     */
    private void moveMyToOther(ChannelItemHolder myHolder) {
        int pos = myHolder.getAdapterPosition();
        int index = pos - 1;
        if (index <= myChannels.size() - 1) {
            FeedCategory item = myChannels.get(index);
            myChannels.remove(index);
            otherChannels.add(0, item);
            notifyItemMoved(pos, myChannels.size() + 1 + SPAN_SIZE);
        }
    }

    /**
     * Reports a move from the tapped position to the last my slot. With 3 my and 2 other channels,
     * tapping position 6 leaves 4 my channels and reports a move from 6 to 4.
     */
    private void moveOtherToMyAnimated(OtherChannelHolder otherHolder) {
        int fromPos = moveOtherToMy(otherHolder);
        if (fromPos != -1) {
            notifyItemMoved(fromPos, myChannels.size() - 1 + SPAN_SIZE);
        }
    }

    /**
     * The lists change now, but notifyItemMoved is posted AMTION_DUAR later. Until it runs, the
     * data already holds the new order while the RecyclerView still shows the old one.
     */
    private void moveOtherToMyDelayed(OtherChannelHolder otherHolder) {
        final int fromPos = moveOtherToMy(otherHolder);
        if (fromPos != -1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyItemMoved(fromPos, myChannels.size() - 1 + SPAN_SIZE);
                }
            }, AMTION_DUAR);
        }
    }

    /**
     * Returns the adapter position before the move, or -1 when the index is past the end of
     * otherChannels. The channel's order is set to the current time, and the channel is appended
     * to myChannels. With m = 3, pos 6 gives index 6 - 3 - 2 = 1.
     */
    private int moveOtherToMy(OtherChannelHolder otherHolder) {
        int pos = otherHolder.getAdapterPosition();
        int index = pos - myChannels.size() - 1 - SPAN_SIZE;
        if (index > otherChannels.size() - 1) {
            pos = -1;
        } else {
            FeedCategory item = otherChannels.get(index);
            otherChannels.remove(index);
            item.setOrder(System.currentTimeMillis());
            myChannels.add(item);
        }
        return pos;
    }

    /**
     * Snapshots the view through its drawing cache, destroying any old cache first and turning
     * caching off afterwards. The copy is sized to the bitmap. Its left margin is the view's
     * screen x, and its top margin is the view's screen y minus the RecyclerView's.
     */
    private ImageView createDragView(ViewGroup parent, RecyclerView recyclerView, View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView iv = new ImageView(recyclerView.getContext());
        Bitmap bm = Bitmap.createBitmap(view.getDrawingCache());
        iv.setImageBitmap(bm);

        view.setDrawingCacheEnabled(false);
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int[] loc2 = new int[2];
        recyclerView.getLocationOnScreen(loc2);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bm.getWidth(), bm.getHeight());
        lp.setMargins(loc[0], loc[1] - loc2[1], 0, 0);
        parent.addView(iv, lp);

        return iv;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        FeedCategory item = myChannels.get(fromPosition - 1);
        myChannels.remove(fromPosition - 1);
        myChannels.add(toPosition - 1, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Only attached children are updated here; other views get the icon state in onBindViewHolder.
     * i is a child index, so the child at index 1 hides its icon whatever its position, and
     * children with no img_edit view are skipped.
     */
    private void enterEditMode(RecyclerView recyclerView) {
        editMode = true;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            ImageView editIcon = (ImageView) child.findViewById(R.id.img_edit);
            if (editIcon != null) {
                if (i == SPAN_SIZE) {
                    editIcon.setVisibility(View.INVISIBLE);
                } else {
                    editIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void exitEditMode(RecyclerView recyclerView) {
        editMode = false;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            ImageView editIcon = (ImageView) child.findViewById(R.id.img_edit);
            if (editIcon != null) {
                editIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * X and Y start at no offset and end at the given pixel offsets. fillAfter holds the copy at
     * the end point until flyItem removes it.
     */
    private TranslateAnimation createTranslateAnimation(float toX, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, toX, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, toY);
        animation.setDuration(AMTION_DUAR);
        animation.setFillAfter(true);
        return animation;
    }

    class ChannelItemHolder extends RecyclerView.ViewHolder implements DragStateListener {
        private TextView titleText;
        private ImageView editIcon;

        public ChannelItemHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv);
            editIcon = (ImageView) itemView.findViewById(R.id.img_edit);
        }

        @Override
        public void onDragStart() {
            titleText.setBackgroundResource(R.drawable.bg_channel_p);
        }

        @Override
        public void onDragEnd() {
            titleText.setBackgroundResource(R.drawable.bg_channel);
        }
    }

    class OtherChannelHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public OtherChannelHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv);
        }
    }

    /**
     * Uses the headerTitle passed to the adapter rather than a view found in the inflated header,
     * so header taps and long presses update the same TextView.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public HeaderHolder(View view) {
            super(view);
            titleView = headerTitle;
        }
    }

    /**
     * Must be set before a my channel is tapped outside edit mode, because that tap calls it
     * without a null check.
     */
    private ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int pos);
    }
}
