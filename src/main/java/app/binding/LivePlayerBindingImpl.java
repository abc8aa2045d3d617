/*
 * Fills LivePlayerBinding from a 28-slot view map and binds it to a ChannelListViewModel. Six
 * ClickHandlers, each with its own id, feed onClick, which turns the id into a view model call.
 * One observable, showContent, is registered in slot 0, and its changes reach onFieldChange. Three
 * dirty bits record pending work: 0x1 for showContent, 0x2 for a new view model and 0x4 for a full
 * invalidate. executeBindings takes the bits under the lock, re-reads showContent on any of them
 * and attaches the listeners only on 0x4.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;

import com.google.android.exoplayer2.ui.PlayerView;
import com.britetro.griffinplay.ui.live.ChannelListViewModel;

import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Concrete binding for the live player screen. Button clicks become view model calls, and
 * channelOverlay visibility follows viewModel.showContent.
 */
public class LivePlayerBindingImpl extends LivePlayerBinding implements ClickHandler.ClickCallback {

    /**
     * Maps layout ids to slots 8–27. Slots 0–7, which the constructor casts as the root, the six
     * buttons and channelOverlay, are not in this table.
     */
    private static final SparseIntArray LIVE_IDS = new SparseIntArray();

    static {
        LIVE_IDS.put(com.britetro.griffinplay.R.id.player_view, 8);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.video_layout, 9);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.menu_layout, 10);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.channel_search_view, 11);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.rv_packages, 12);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.rv_channels, 13);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.channel_details_layout, 14);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.iv_channel_image, 15);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.channelNumber, 16);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.view5, 17);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.channelName, 18);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.channelGroup, 19);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.channelResolution, 20);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.time_now, 21);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.epg_now, 22);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.egp_title_now, 23);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.epg_next, 24);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.egp_title_next, 25);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.tools_layout, 26);
        LIVE_IDS.put(com.britetro.griffinplay.R.id.input_key, 27);
    }
    // views
    private final ConstraintLayout rootLayout;
    // listeners
     private final View.OnClickListener backClickListener;
     private final View.OnClickListener previousClickListener;
     private final View.OnClickListener favoriteClickListener;
     private final View.OnClickListener inputKeyClickListener;
     private final View.OnClickListener menuClickListener;
     private final View.OnClickListener nextClickListener;
    // dirty flag
    private  long dirtyFlags = -1L;

    public LivePlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 28 slots, indices 0–27.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, null, LIVE_IDS));
    }
    private LivePlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives showContent its slot. The casts follow the base
        // constructor's parameter order, so slot 6 becomes backButton, 2 favoriteButton, 1
        // nextButton, 4 previousButton, 3 menuButton, 7 channelOverlay and 5 inputKeyButton.
        super(bindingComponent, root, 1
            , (Button) bindings[6]
            , (Button) bindings[2]
            , (Button) bindings[1]
            , (Button) bindings[4]
            , (Button) bindings[3]
            , (ConstraintLayout) bindings[14]
            , (TextView) bindings[16]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (SearchView) bindings[11]
            , (TextView) bindings[27]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (ImageView) bindings[15]
            , (ConstraintLayout) bindings[10]
            , (PlayerView) bindings[8]
            , (ConstraintLayout) bindings[7]
            , (ListView) bindings[12]
            , (ListView) bindings[13]
            , (TextClock) bindings[21]
            , (ConstraintLayout) bindings[26]
            , (Button) bindings[5]
            , (VLCVideoLayout) bindings[9]
            , (View) bindings[17]
            );
        this.backButton.setTag(null);
        this.favoriteButton.setTag(null);
        this.nextButton.setTag(null);
        this.previousButton.setTag(null);
        this.menuButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.channelOverlay.setTag(null);
        this.inputKeyButton.setTag(null);
        setRootTag(root);
        // listeners
        this.backClickListener = new ClickHandler(this, 6);
        this.previousClickListener = new ClickHandler(this, 4);
        this.favoriteClickListener = new ClickHandler(this, 2);
        this.inputKeyClickListener = new ClickHandler(this, 5);
        this.menuClickListener = new ClickHandler(this, 3);
        this.nextClickListener = new ClickHandler(this, 1);
        // Sets 0x4, so the first pass attaches all six listeners and computes the overlay
        // visibility.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x4. Because 0x4 lies inside 0x7, a full invalidate
            // also recomputes the overlay.
            dirtyFlags = 4L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so any other id reports no change.
        switch(localFieldId) {
        case 0 :
            return onChangeViewModelShowContent((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowContent(ObservableBoolean viewModelShowContent, int fieldId) {
        // fieldId 0 means the whole observable changed. Only then is 0x1 set and true returned, so
        // that a rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model. Any other id returns false, so the caller knows it was
        // not handled.
        if (1 == variableId) {
            setViewModel((ChannelListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ChannelListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x2 lies inside 0x7, so the next pass re-reads showContent from the new model and
            // moves the slot-0 registration to it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        // Schedules executeBindings, and the bits set above decide what it does.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and then cleared under the lock, so changes arriving while
            // bindings run set new bits for the following pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChannelListViewModel viewModel = this.mViewModel;
        // 0 equals View.VISIBLE, but this default is only written to the view after the block
        // below has recomputed it.
        int channelOverlayVisibility = 0;
        ObservableBoolean viewModelShowContent = null;
        boolean showContent = false;

        // 0x7 means showContent changed, a new view model was set, or a full invalidate happened.
        // All three need the flag re-read.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showContent
                    viewModelShowContent = viewModel.getShowContent();
                }
                // Called even when viewModelShowContent is null, in which case slot 0 holds no
                // observable and the previous model's flag stops driving rebinds.
                updateRegistration(0, viewModelShowContent);


                // With no view model or observable, the flag stays false and channelOverlay ends up
                // GONE.
                if (viewModelShowContent != null) {
                    // read viewModel.showContent.get()
                    showContent = viewModelShowContent.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(showContent) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.showContent.get() ? View.VISIBLE : View.GONE
                channelOverlayVisibility = ((showContent) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are attached only on a full invalidate, because onClick reads mViewModel
            // when a button is pressed and a new view model needs no re-attaching.
            this.backButton.setOnClickListener(this.backClickListener);
            this.previousButton.setOnClickListener(this.previousClickListener);
            this.nextButton.setOnClickListener(this.nextClickListener);
            this.favoriteButton.setOnClickListener(this.favoriteClickListener);
            this.menuButton.setOnClickListener(this.menuClickListener);
            this.inputKeyButton.setOnClickListener(this.inputKeyClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: with showContent true the overlay gets View.VISIBLE, and with false it gets
            // View.GONE. When none of 0x7 is set, this is skipped and the last visibility stays in
            // place.
            this.channelOverlay.setVisibility(channelOverlayVisibility);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ChannelListViewModel viewModel = mViewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);



        // sourceId is the ClickHandler id given in the constructor. With a null view model every
        // case does nothing, and an id with no case is ignored.
        switch(sourceId) {
            case 1: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.onNextClick();
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.onFavoriteClick();
                }
                break;
            }
            case 3: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.onMenuClick();
                }
                break;
            }
            case 4: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.onPreviousClick();
                }
                break;
            }
            case 5: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.onInputKeyClick();
                }
                break;
            }
            case 6: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.onBackClick();
                }
                break;
            }
        }
    }
}
