/*
 * Shows a popup for donating money to an answer's author and hands a valid amount to the payment
 * screen. setAnswer must run before the popup binds: it stores the answer and builds the PayExtra
 * with donor, recipient, type and answer id, and bindData closes the popup when the answer or its
 * id is missing. The front side offers a configured random amount; tapping the other text flips to
 * a typed-amount side through FlipStartRunnable and FlipEndRunnable, which clear useRandomAmount.
 * Confirm leads through login and a NetworkGuard to AccountRefreshRunnable, then submitDonation
 * validates, dismisses, opens PayConfirmActivity and records an event.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.sinaraider.activity.PayConfirmActivity;
import com.sina.sinaraider.tracking.ActivityLifecycleTracker;
import com.sina.sinaraider.constant.EventKeys;
import com.sina.sinaraider.custom.view.CustomToast;
import com.sina.sinaraider.returnmodel.AnswerDetailModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class DonationPopup extends VoteWindowBase implements
        View.OnClickListener
{
    String          blueColor    = "#5677fc";
    String          lightGrayColor = "#f7f7f7";
    String          whiteColor   = "#ffffff";
    String          grayColor    = "#999999";
    ViewGroup       frontSide;
    ViewGroup       flipSide;
    SimpleDraweeView avatarView;
    EditText        codeInput;
    TextView        donateValueView;
    TextView        otherTextView;
    TextView        maxValueView;
    Button          confirmButton;
    ViewGroup       animationLayout;
    View            closeIcon;
    KeyboardVisibilityListener syncTask;
    AnswerDetailModel answer;
    /**
     * Cleared once an amount passes validation so further confirm taps do nothing; bindData sets
     * it back to true.
     */
    boolean         canDonate     = true;
    /**
     * True while the front side's random amount is in use; FlipEndRunnable sets it false so the
     * typed amount is read instead.
     */
    boolean         useRandomAmount = false;
    boolean         needsSync     = false;
    /**
     * Set during the fade between sides so a second tap on the other text does not start another
     * flip.
     */
    boolean         flipping      = false;
    /**
     * Read once when the popup is constructed, whereas randomDonate is fetched anew on each bind.
     */
    String          maxDonate     = ConfigurationManager.getInstance()
                                          .getRandomMaxDonate().getShortValue();
    String          randomDonate;
    PayExtra        payExtra;
    int             frontHeight;

    public DonationPopup( Activity ctx )
    {
        this( ctx, R.layout.donation_popupattacher );
        setAnimations( R.anim.donation_in, R.anim.donation_out );
    }

    private DonationPopup( Activity ctx, int layoutId )
    {
        super( ctx, R.layout.donation_popupattacher,
                R.id.popup_animation_layout );
    }

    @Override
    public void findViews( View view )
    {
        // The root and animation layout get this listener too; their clicks match neither branch
        // of onClick, so they are taken without effect.
        view.setOnClickListener( this );
        animationLayout = ( ViewGroup ) view
                .findViewById( R.id.popup_animation_layout );
        animationLayout.setOnClickListener( this );
        closeIcon = view.findViewById( R.id.close_icon );
        closeIcon.setOnClickListener( this );
        avatarView = ( SimpleDraweeView ) view.findViewById( R.id.avatar );
        donateValueView = ( TextView ) view.findViewById( R.id.donate_value );
        otherTextView = ( TextView ) view.findViewById( R.id.other_text );
        maxValueView = ( TextView ) view.findViewById( R.id.donate_max_value );
        confirmButton = ( Button ) view
                .findViewById( R.id.pop_button_confirm );
        confirmButton.setOnClickListener( this );
        frontSide = ( ViewGroup ) view.findViewById( R.id.frontside );
        flipSide = ( ViewGroup ) view.findViewById( R.id.flipside );
        codeInput = ( EditText ) view.findViewById( R.id.pop_code_text );
        // Each edit in the typed-amount field goes to InputWatcher, which enables the confirm
        // button only while the field is not empty.
        codeInput.addTextChangedListener( new CallbackTextWatcher(
                codeInput, new InputWatcher( this ) ) );
    }

    @Override
    public void bindData( View view )
    {
        // Without an answer and its id there is nothing to donate to, so the popup closes instead
        // of binding.
        if( answer == null || answer.getAbsId() == null )
        {
            close();
        }
        else
        {
            syncTask = new AccountSyncCallback( this, getActivity() );
            canDonate = true;
            otherTextView.setOnClickListener( new FlipClickListener() );
            avatarView
                    .setImageURI( Uri.parse( answer.getAuthor().getHeadImg() ) );
            randomDonate = ConfigurationManager.getInstance()
                    .getRandomDonate().getShortValue();
            donateValueView.setText( randomDonate );
            maxValueView.setText( maxDonate );
            // Each bind resets to the front side with a fresh random amount, undoing any earlier
            // flip.
            useRandomAmount = true;
            frontSide.setVisibility( View.VISIBLE );
            flipSide.setVisibility( View.GONE );
        }
    }

    public void setAnswer( AnswerDetailModel answer )
    {
        this.answer = answer;
        // The PayExtra built here is what startPayment later sends to PayConfirmActivity, so
        // setAnswer has to precede a confirm.
        payExtra = new PayExtra();
        payExtra.setFromWho( UserManager.getInstance().getCurrentGuid() );
        payExtra.setFromWhoNamed(
                UserManager.getInstance().getCurrentNickName() );
        payExtra.setToWho( answer.getAuthor().getGuid() );
        payExtra.setToWhoNamed( answer.getAuthor().getNickName() );
        payExtra.setType( DonateType.ANSWER.ordinal() );
        payExtra.setMark( answer.getAbsId() );
    }

    @Override
    public void onClick( View v )
    {
        int id = v.getId();
        if( R.id.close_icon == id )
        {
            new HideKeyboardTouchListener( getActivity() ).run();
            dismiss();
        }
        else if( R.id.pop_button_confirm == id && canDonate )
        {
            // A logged-out user is sent to login and nothing is submitted; the user must tap
            // confirm again afterwards.
            if( !UserManager.getInstance().isLogin() )
            {
                UserManager.getInstance().doLogin( getActivity() );
            }
            else
            {
                // The guard is not kept; AccountRefreshRunnable is handed to it and ends in
                // submitDonation.
                new NetworkGuard( getActivity(),
                        new AccountRefreshRunnable( this ) );
            }
        }
    }

    void setConfirmEnabled( boolean enable )
    {
        if( enable )
        {
            confirmButton.setEnabled( true );
            confirmButton.setTextColor( Color.parseColor( whiteColor ) );
            confirmButton.setClickable( true );
        }
        else
        {
            confirmButton.setEnabled( false );
            confirmButton.setTextColor( Color.parseColor( grayColor ) );
            confirmButton.setClickable( false );
        }
    }

    protected void submitDonation()
    {
        String amount;
        // The amount is the random value from the front side, or the trimmed text field after a
        // flip.
        if( useRandomAmount )
        {
            amount = randomDonate;
        }
        else
        {
            amount = codeInput.getText().toString().trim();
        }
        if( validateAmount( amount ) )
        {
            // canDonate is cleared before dismiss and payment so a repeated confirm cannot launch
            // a second payment screen.
            canDonate = false;
            dismiss();
            // The pause applies only to a typed amount while needsSync reports the keyboard
            // visible.
            if( !useRandomAmount && needsSync )
            {
                new HideKeyboardTouchListener( getActivity() ).run();
                // wait briefly before opening the payment screen
                try
                {
                    Thread.sleep( 500 );
                }
                catch( Exception e )
                {
                }
            }
            // Payment starts before the tracking event, and both receive the untruncated amount
            // string.
            startPayment( amount );
            trackDonation( amount );
        }
    }

    private void trackDonation( String amount )
    {
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put( EventKeys.rewardMoneyKey, amount );
        ActivityLifecycleTracker.onEvent( getContext(), EventKeys.sureButtonClickInRewardPopEvent, "", paraMap );
    }

    protected void startPayment( String amount )
    {
        // The amount is cut, not rounded, to two decimals: "12.345" becomes "12.34". When reached
        // from submitDonation, validateAmount has already checked that it parses.
        BigDecimal bd = new BigDecimal( amount );
        bd = bd.setScale( 2, BigDecimal.ROUND_DOWN );
        Money money = new Money();
        money.setValue( bd.toString() );
        payExtra.setMoney( money );
        Intent intent = new Intent( getActivity(), PayConfirmActivity.class );
        intent.putExtra( "extra", payExtra );
        getActivity().startActivity( intent );
    }

    private boolean validateAmount( String amount )
    {
        // Checks run in order: empty, format, minimum, maximum; the first failure shows a toast
        // and returns false.
        if( amount == null || amount.length() == 0 )
        {
            new CustomToast( getActivity() ).setMessage( "金额不能为空" ).show();
            return false;
        }
        // isNumeric only limits the characters; isDecimal then requires BigDecimal to parse, so
        // "1-2" passes the first and fails the second.
        if( !isNumeric( amount ) || !isDecimal( amount ) )
        {
            new CustomToast( getActivity() ).setMessage( "金额格式不正确" ).show();
            return false;
        }
        BigDecimal bd = new BigDecimal( amount );
        // Truncating before the minimum check means "0.009" becomes "0.00" and fails the 0.01
        // floor for a typed amount.
        bd = bd.setScale( 2, BigDecimal.ROUND_DOWN );
        Money money = new Money();
        money.setValue( bd.toString() );
        Money threshold = new Money();
        // The random amount is held to the configured random minimum, a typed one to 0.01; both
        // share the configured app maximum.
        if( useRandomAmount )
        {
            threshold
                    .objectUpdate( ConfigurationManager.getInstance().getRandomMinDonate() );
        }
        else
        {
            threshold.setValue( "0.01" );
        }
        if( money.getDouble() < threshold.getDouble() )
        {
            new CustomToast( getActivity() )
                    .setMessage( "金额不能小于" + threshold.getShortValue() + "元" ).show();
            return false;
        }
        threshold = ConfigurationManager.getInstance().getAppConfigMaxdonate();
        if( money.getDouble() > threshold.getDouble() )
        {
            new CustomToast( getActivity() ).setMessage( "金额不能大于" + threshold.getShortValue()
                    + "元" ).show();
            return false;
        }
        return true;
    }

    public boolean isNumeric( CharSequence str )
    {
        if( str == null || str.length() == 0 )
            return false;
        // Digits, spaces, dots, slashes and minus signs in any order; e.g. "12.5" and "1/2" both
        // match.
        Pattern pattern = Pattern.compile( "[0-9 \\./-]*" );
        return pattern.matcher( str ).matches();
    }

    public boolean isDecimal( String str )
    {
        // Any parse exception leaves test null, so the method returns false rather than throwing.
        BigDecimal test = null;
        try
        {
            test = new BigDecimal( str );
        }
        catch( Exception e )
        {
        }
        return test != null;
    }

    public void cancelSyncTask()
    {
        if( syncTask != null )
        {
            syncTask.detach();
        }
    }

    /**
     * Starts the flip to the typed-amount side on the UI thread, unless a flip is already in
     * progress.
     */
    class FlipClickListener implements View.OnClickListener
    {
        final DonationPopup popup = DonationPopup.this;

        @Override
        public void onClick( View v )
        {
            if( !flipping )
            {
                RunningEnvironment.getInstance().runOnUiThread(
                        new FlipStartRunnable( this ) );
            }
        }
    }
}
