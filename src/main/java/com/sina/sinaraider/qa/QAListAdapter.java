/*
 * Binds a list of question models to rows. Each row shows a game image, a question title
 * ellipsized to a fixed width and a summary of the first answer; hot rows also show the author
 * avatar and agree count. The constructor reads colors, strings, the margin and the title width
 * once. getView reuses a view holder whose click listeners are rebound to the current model on
 * every bind. These listeners open the question detail, the first answer's detail, the answer
 * composer when there is no answer, or the answer author's user page. bindGameImage and
 * setTitleText are protected, so a subclass can change where the image comes from and how the
 * title is drawn.
 */
package com.sina.sinaraider.qa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.sinaraider.activity.AnswerActivity;
import com.sina.sinaraider.activity.AnswerDetailActivity;
import com.sina.sinaraider.activity.QuestionDetailActivity;
import com.sina.sinaraider.util.ActivityLauncher;
import com.sina.sinaraider.util.AppUtil;
import com.sina.sinaraider.returnmodel.AnswerModel;
import com.sina.sinaraider.returnmodel.QAModel;
import com.sina.sinaraider.support.R;

import java.util.List;

public class QAListAdapter extends BaseAdapter {

    List<QAModel> models;
    Activity activity;
    LayoutInflater inflater;

    int answerTextColor;
    int noAnswerTextColor;
    String noAnswerText;
    int marginLeft;
    /**
     * Pixel width passed to TextUtils.ellipsize for titles. If dpToPx gives 282 for 94 dp and 60
     * for 20 dp, a 1080 px screen yields (1080 - 282) * 2 - 60 = 1536.
     */
    int textWidth = 0;
    String agreeCountMaxText;
    
    public QAListAdapter(Activity activity){
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);

        answerTextColor = this.activity.getResources().getColor(R.color.qa_answer_text_color);
        noAnswerTextColor = this.activity.getResources().getColor(R.color.qa_no_answer_text_color);
        noAnswerText = this.activity.getResources().getString(R.string.qa_home_no_answer);
        agreeCountMaxText = this.activity.getResources().getString(R.string.qa_home_agreecount_max);
        marginLeft = AppUtil.dpToPx(activity,12);
        int screenWidth = AppUtil.getScreenSize(activity)[0];
        int interval = AppUtil.dpToPx(activity,94);
        // title may span two lines of the available width
        textWidth = (screenWidth-interval)*2-AppUtil.dpToPx(activity,20);
    }
    
    /**
     * Stores the caller's list reference without copying it and does not call
     * notifyDataSetChanged; the caller must do that. A null list makes getCount return 0.
     */
    public void setModels(List<QAModel> models){
        this.models = models;
    }
    
    @Override
    public int getCount() {
        return models!=null?models.size():0;
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final QAModel model = models.get(position);
        QAViewHolder viewHolder;
        if (convertView == null) {
        	viewHolder = new QAViewHolder();
            convertView = inflater.inflate(R.layout.qa_list_item, null);
            viewHolder.gameImage = (SimpleDraweeView) convertView.findViewById(R.id.item_game_image);
            viewHolder.questionView = (TextView) convertView.findViewById(R.id.item_question_tv);
            viewHolder.authorImage = (SimpleDraweeView) convertView.findViewById(R.id.user_header);
            viewHolder.answerView = (TextView) convertView.findViewById(R.id.item_answer_tv);
            viewHolder.agreeCountView = (TextView) convertView.findViewById(R.id.tv_agree_num);
            viewHolder.questionLayout = convertView.findViewById(R.id.lay_question);
            viewHolder.answerLayout = convertView.findViewById(R.id.lay_answer);
            viewHolder.answerIcon = (ImageView)convertView.findViewById(R.id.answer_icon);
            viewHolder.questionClickListener = new QuestionClickListener();
            viewHolder.answerClickListener = new AnswerClickListener();
            viewHolder.answerAuthorClickListener = new AnswerAuthorClickListener();
            convertView.setTag(viewHolder);
        } else {
        	viewHolder = (QAViewHolder) convertView.getTag();
        }
        // Both layouts get a position tag on every bind, but the click listeners work from their
        // model field, not from these tags.
        viewHolder.answerLayout.setTag(position);
        viewHolder.questionLayout.setTag(position);
        RelativeLayout.LayoutParams questionLayoutParams = (RelativeLayout.LayoutParams) viewHolder.questionView.getLayoutParams();
        RelativeLayout.LayoutParams answerLayoutParams = (RelativeLayout.LayoutParams) viewHolder.answerView.getLayoutParams();
        // For other rows the game image is INVISIBLE, so it still takes up space. The question
        // aligns to the image's left edge with no margin and takes its place.
        if(model.getIsOther()){
        	viewHolder.gameImage.setVisibility(View.INVISIBLE);
        	questionLayoutParams.addRule(RelativeLayout.ALIGN_LEFT,R.id.item_game_image);
        	questionLayoutParams.setMargins(0, 0, 0, 0);
        } else {
        	// The image URI is cleared first and set again when a non-empty image is present,
        	// so a recycled view does not keep the previous row's image.
        	viewHolder.gameImage.setImageURI((Uri) null);
        	if(model.getGameInfo() != null){
            	if(!TextUtils.isEmpty(model.getGameInfo().getAbsImage())){
            		bindGameImage(viewHolder, model);
            	}
            }
            viewHolder.gameImage.setVisibility(View.VISIBLE);
            // Passing 0 as the anchor removes an ALIGN_LEFT rule that a recycled row may still
            // carry from an other row.
            questionLayoutParams.addRule(RelativeLayout.ALIGN_LEFT,0);
            questionLayoutParams.setMargins(marginLeft, 0, 0, 0);
        }
        viewHolder.questionView.setLayoutParams(questionLayoutParams);
        // When the title is empty, setText is skipped, so the view keeps the text it had before.
        if(!TextUtils.isEmpty(model.getAdjtitle())){
            setTitleText(viewHolder.questionView, model.getAdjtitle(), model.getImageCount()>0);
        }
        // Only the first answer in the list is shown.
        if(model.getAnswerList() != null && model.getAnswerList().size()>0){
            AnswerModel answerModel = model.getAnswerList().get(0);
            if(!TextUtils.isEmpty(answerModel.getAbstitle())){
                viewHolder.answerView.setText(answerModel.getAbstitle());
            }else{
                viewHolder.answerView.setText("");
            }
            // Clears any centering that a recycled no-answer row set, then places the answer text
            // to the right of ly_icon.
            answerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            answerLayoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.ly_icon);
            viewHolder.answerView.setLayoutParams(answerLayoutParams);
            viewHolder.answerView.setTextColor(answerTextColor);
            int agreeCount = answerModel.getAgreeCount();
            // Hot rows show the avatar and agree count in place of the answer icon. Other answered
            // rows show only the icon.
            if(model.ismIsHot()){
            	viewHolder.authorImage.setVisibility(View.VISIBLE);
                viewHolder.answerIcon.setVisibility(View.GONE);
                if(answerModel.getAuthor() != null){
                	if(!TextUtils.isEmpty(answerModel.getAuthor().getHeadImg())){
                		viewHolder.authorImage.setImageURI(Uri.parse(answerModel.getAuthor().getHeadImg()));
                	}
                }
                
            	viewHolder.agreeCountView.setVisibility(View.VISIBLE);
                if(answerModel.getAgreeCount() > 0){
                    viewHolder.agreeCountView.setVisibility(View.VISIBLE);
                    // Counts above 999 show the fixed max string. For example, 1000 shows that
                    // string, 999 shows "999", and 0 or a negative count hides the view.
                    if (answerModel.getAgreeCount() > 999) {
                        viewHolder.agreeCountView.setText(agreeCountMaxText);
                    } else {
                        viewHolder.agreeCountView.setText(String.valueOf(agreeCount));
                    }
                }else{
                    viewHolder.agreeCountView.setVisibility(View.GONE);
                }
            }else{
            	viewHolder.authorImage.setVisibility(View.GONE);
            	viewHolder.answerIcon.setVisibility(View.VISIBLE);
            	viewHolder.agreeCountView.setVisibility(View.GONE);
            }

        }else{
            viewHolder.answerView.setText(noAnswerText);
            viewHolder.answerView.setTextColor(noAnswerTextColor);
            answerLayoutParams.addRule(RelativeLayout.RIGHT_OF,0);
            // -1 is RelativeLayout.TRUE, so this turns on horizontal centering after the RIGHT_OF
            // rule has been cleared.
            answerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            viewHolder.answerView.setLayoutParams(answerLayoutParams);
            viewHolder.agreeCountView.setVisibility(View.GONE);
            viewHolder.authorImage.setVisibility(View.GONE);
            viewHolder.answerIcon.setVisibility(View.GONE);
        }
        // The listeners are made once per holder, and each bind only swaps the model they act on.
        viewHolder.answerAuthorClickListener.setModel(model);
        viewHolder.authorImage.setOnClickListener(viewHolder.answerAuthorClickListener);
        viewHolder.questionClickListener.setModel(model);
        viewHolder.questionLayout.setOnClickListener(viewHolder.questionClickListener);
        viewHolder.answerClickListener.setModel(model);
        viewHolder.answerLayout.setOnClickListener(viewHolder.answerClickListener);
        return convertView;
    }

    /**
     * Measures the title with the view's own paint and cuts it at textWidth, adding an ellipsis at
     * the end. When hasimage is set, it appends two spaces, the placeholder token and a space, and
     * covers the token with an ImageSpan of images_icon at its intrinsic size. For a 10-character
     * title the span covers indices 12 to 19. The icon is added after ellipsizing, so it is not
     * counted in the width.
     */
    protected void setTitleText(TextView textView,String title,boolean hasimage){
        Paint p = textView.getPaint();
        // The paint's size is set from the view so that ellipsizing measures text the way it will
        // be drawn.
        p.setTextSize(textView.getTextSize());
        String middleString = (String)TextUtils.ellipsize(title,(TextPaint)p,textWidth,TextUtils.TruncateAt.END);
        if(hasimage){
            Drawable imgDrawable = activity.getResources().getDrawable(R.drawable.images_icon);
            imgDrawable.setBounds(0, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(imgDrawable, ImageSpan.ALIGN_BASELINE);
            String imageTip = "[smile]";
            SpannableString spanstring = new SpannableString(middleString.toString()+"  "+imageTip+" ");
            spanstring.setSpan(imageSpan, middleString.length()+2, middleString.length()+2+imageTip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spanstring);
        }else{
            textView.setText(middleString);
        }

    }
    
    /**
     * Loads the game info's image. The base getView calls this only after checking that gameInfo
     * and its image are present.
     */
    protected void bindGameImage(QAViewHolder qaViewHolder, QAModel model){
    	qaViewHolder.gameImage.setImageURI(Uri.parse(model.getGameInfo().getAbsImage()));
    }
    
    class QAViewHolder {
        SimpleDraweeView gameImage;
        TextView questionView;
        SimpleDraweeView authorImage;
        TextView answerView;
        TextView agreeCountView;
        /**
         * Only SingleGameQAAdapter fills this field; the base getView fills the answer, question
         * and answer-author listeners instead.
         */
        AuthorClickListener authorClickListener;
        AnswerClickListener answerClickListener;
        QuestionClickListener questionClickListener;
        AnswerAuthorClickListener answerAuthorClickListener;
        View questionLayout;
        View answerLayout;
        ImageView answerIcon;
    }
    
    /**
     * Keeps the model from the latest bind; a click before any model has been set does nothing.
     */
    class QuestionClickListener implements View.OnClickListener {
        QAModel model;
        
        
        public void setModel(QAModel model) {
            this.model = model;
        }
        @Override
        public void onClick(View v) {
            if (model != null) {
                Intent intent = new Intent(activity, QuestionDetailActivity.class);
                intent.putExtra("id", model.getAbsId());
                // gameInfo may be null, so game_id is only added when it is present.
                if (model.getGameInfo() != null) {
                    intent.putExtra("game_id", model.getGameInfo().getAbsId());
                }
                intent.putExtra("from", "qa_tab_page");
                activity.startActivity(intent);
            }
        }

    }

    /**
     * Opens the user page for the question's own author id and does nothing when that id is null.
     */
    class AuthorClickListener implements View.OnClickListener {
        QAModel model;
        
        
        public void setModel(QAModel model) {
            this.model = model;
        }
        @Override
        public void onClick(View v) {
            String authorId = model.getAuthorId();
            if(authorId != null){
                ActivityLauncher.openUserPage(authorId,activity);
            }
        }

    }
    
    /**
     * With at least one answer, a click opens the first answer's detail. With none, it opens
     * AnswerActivity for the question and adds the game id and title only when gameInfo is
     * present.
     */
    class AnswerClickListener implements View.OnClickListener {
        QAModel model;

        public void setModel(QAModel model) {
            this.model = model;
        }
        @Override
        public void onClick(View v) {
            if (model != null) {
                if(model.getAnswerList() != null && model.getAnswerList().size()>0){
                    AnswerModel answerModel = model.getAnswerList().get(0);
                    Intent intent = new Intent(activity, AnswerDetailActivity.class);
                    intent.putExtra("answer_id",answerModel.getAbsId());
                    intent.putExtra("from", "qa_tab_page");
                    activity.startActivity(intent);
                } else {
					Intent intent = new Intent(activity, AnswerActivity.class);
					if (model.getGameInfo() != null) {
						intent.putExtra("gameId", model.getGameInfo().getAbsId());
					}
					intent.putExtra("question_id", model.getAbsId());
					if (model.getGameInfo() != null) {
						intent.putExtra("game_title", model.getGameInfo().getAbstitle());
					}
					activity.startActivity(intent);
				}

            }
        }

    }

    class AnswerAuthorClickListener implements View.OnClickListener {
    	
    	QAModel model;

		public void setModel(QAModel model) {
			this.model = model;
		}

		/**
		 * This is only reached from the avatar, which is shown only for hot rows that have an
		 * answer. The list is read without a null check.
		 */
		@Override
		public void onClick(View v) {
			AnswerModel answerModel = model.getAnswerList().get(0);
			String authorId = answerModel.getAuthor() != null ? answerModel.getAuthor().getGuid() : null;
			if (authorId != null) {
				ActivityLauncher.openUserPage(authorId, activity);
			}
		}

	}

}
