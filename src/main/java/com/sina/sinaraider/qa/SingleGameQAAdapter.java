/*
 * Reuses the question-list binding for a single game's list, with its own row layout and its own
 * row rules. Rows whose game id equals the string "2031" hide the game image and lay out the
 * question the way the base lays out other rows. The game image comes from the model's head URL,
 * with a bundled default drawable when it is missing, and tapping the image opens the question
 * author's page through AuthorClickListener. Answered rows always show the answer icon and show
 * the agree count when it is positive; there is no hot-row branch. Colors and strings are looked
 * up from resources on each bind instead of being taken from the cached fields.
 */
package com.sina.sinaraider.qa;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.sinaraider.util.AppUtil;
import com.sina.sinaraider.returnmodel.AnswerModel;
import com.sina.sinaraider.returnmodel.QAModel;
import com.sina.sinaraider.support.R;

public class SingleGameQAAdapter extends QAListAdapter {
	
	public SingleGameQAAdapter(Activity activity) {
		super(activity);
	}
	
	@Override
	protected void bindGameImage(QAViewHolder qaViewHolder, QAModel model){
		if (model != null && !TextUtils.isEmpty(model.getHeadUrl())) {
			qaViewHolder.gameImage.setImageURI(Uri.parse(model.getHeadUrl()));
		} else {
			qaViewHolder.gameImage.setImageURI(Uri.parse("res://" + activity.getPackageName() + "/"
	                    + R.drawable.default_76_76));
		}
	}
    
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final QAModel model = models.get(position);
		// authorImage is not looked up here, so it stays null in holders this adapter creates, and
		// no AnswerAuthorClickListener is made.
		int resId = R.layout.singlegame_qa_list_item;
		QAViewHolder viewHolder;
        if (convertView == null) {
        	viewHolder = new QAViewHolder();
            convertView = inflater.inflate(resId, null);
            viewHolder.gameImage = (SimpleDraweeView) convertView.findViewById(R.id.item_game_image);
            viewHolder.questionView = (TextView) convertView.findViewById(R.id.item_question_tv);
            viewHolder.answerView = (TextView) convertView.findViewById(R.id.item_answer_tv);
            viewHolder.agreeCountView = (TextView) convertView.findViewById(R.id.tv_agree_num);
            viewHolder.questionLayout = convertView.findViewById(R.id.lay_question);
            viewHolder.answerLayout = convertView.findViewById(R.id.lay_answer);
            viewHolder.answerIcon = (ImageView)convertView.findViewById(R.id.answer_icon);
            viewHolder.authorClickListener = new AuthorClickListener();
            viewHolder.answerClickListener = new AnswerClickListener();
            viewHolder.questionClickListener = new QuestionClickListener();
            convertView.setTag(viewHolder);
        } else {
        	viewHolder = (QAViewHolder) convertView.getTag();
        }
        viewHolder.answerLayout.setTag(position);
        viewHolder.questionLayout.setTag(position);
        RelativeLayout.LayoutParams questionLayoutParams = (RelativeLayout.LayoutParams) viewHolder.questionView.getLayoutParams();
        RelativeLayout.LayoutParams answerLayoutParams = (RelativeLayout.LayoutParams) viewHolder.answerView.getLayoutParams();
        boolean hasSpecialGame = false;
        // Matching the game id against "2031" selects rows that hide the image but keep its space,
        // with the question aligned to the image's left edge.
        if(model.getGameInfo() != null && "2031".equals(model.getGameInfo().getAbsId())){
        	hasSpecialGame = true;
        	viewHolder.gameImage.setVisibility(View.INVISIBLE);
        	questionLayoutParams.addRule(RelativeLayout.ALIGN_LEFT,R.id.item_game_image);
        	questionLayoutParams.setMargins(0, 0, 0, 0);
        }else{
        	// The image is only rebound from the model when gameInfo has an image. Otherwise the
        	// default picture is shown.
        	viewHolder.gameImage.setVisibility(View.VISIBLE);
        	if(model.getGameInfo() != null && !TextUtils.isEmpty(model.getGameInfo().getAbsImage())){
        		// The gameInfo image check only decides whether the model is passed. The picture
        		// itself comes from the head URL, or from the default when null is passed.
        		bindGameImage(viewHolder, model);
        	}else{
        		bindGameImage(viewHolder, null);
        	}
            questionLayoutParams.addRule(RelativeLayout.ALIGN_LEFT,0);
            questionLayoutParams.setMargins(AppUtil.dpToPx(activity,12), 0, 0, 0);
        }
        viewHolder.questionView.setLayoutParams(questionLayoutParams);
        // Emptiness is tested on getAbstitle, but setTitleText is given getAdjtitle and a flag for
        // whether the image count is above zero.
        if(!TextUtils.isEmpty(model.getAbstitle())){
            String question = model.getAbstitle();
            if(hasSpecialGame&&model.getGameInfo()!=null&&!TextUtils.isEmpty(model.getGameInfo().getAbstitle())){
            	question = "［"+model.getGameInfo().getAbstitle()+"］"+question;
            }
            boolean hasImage = false;
            if(model.getImageCount()>0){
            	hasImage = true;
            }
            setTitleText(viewHolder.questionView, model.getAdjtitle(), model.getImageCount()>0);
        }
        if(model.getAnswerList() != null && model.getAnswerList().size()>0){
            AnswerModel answerModel = model.getAnswerList().get(0);

            if(!TextUtils.isEmpty(answerModel.getAbstitle())){
                viewHolder.answerView.setText(answerModel.getAbstitle());
            }else{
                viewHolder.answerView.setText("");
            }
            answerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            // The answer text anchors to answer_icon here, not to ly_icon as in the base.
            answerLayoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.answer_icon);
            
            viewHolder.answerView.setLayoutParams(answerLayoutParams);
            viewHolder.answerView.setTextColor(activity.getResources().getColor(R.color.qa_answer_text_color));
            int agreeCount = answerModel.getAgreeCount();
            // Without a hot check, the agree count depends only on the answer's own count: above
            // 999 shows the max string, and 0 or less hides it.
            viewHolder.agreeCountView.setVisibility(View.VISIBLE);
            if(answerModel.getAgreeCount() > 0){
                viewHolder.agreeCountView.setVisibility(View.VISIBLE);
                if (answerModel.getAgreeCount() > 999) {
                    viewHolder.agreeCountView.setText(activity.getResources().getString(R.string.qa_home_agreecount_max));
                } else {
                    viewHolder.agreeCountView.setText(String.valueOf(agreeCount));
                }
            }else{
                viewHolder.agreeCountView.setVisibility(View.GONE);
            }
            
            viewHolder.answerIcon.setVisibility(View.VISIBLE);
        }else{
            // No-answer rows center the text and hide the count and the icon, in the same way as
            // the base.
            viewHolder.answerView.setText(activity.getResources().getString(R.string.qa_home_no_answer));
            viewHolder.answerView.setTextColor(activity.getResources().getColor(R.color.qa_no_answer_text_color));
            answerLayoutParams.addRule(RelativeLayout.RIGHT_OF,0);
            answerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            viewHolder.answerView.setLayoutParams(answerLayoutParams);
            viewHolder.agreeCountView.setVisibility(View.GONE);
            viewHolder.answerIcon.setVisibility(View.GONE);
        }
        // The game image, not an avatar, opens the question author's user page through
        // AuthorClickListener.
        viewHolder.authorClickListener.setModel(model);
        viewHolder.gameImage.setOnClickListener(viewHolder.authorClickListener);
        viewHolder.questionClickListener.setModel(model);
        viewHolder.questionLayout.setOnClickListener(viewHolder.questionClickListener);
        viewHolder.answerClickListener.setModel(model);
        viewHolder.answerLayout.setOnClickListener(viewHolder.answerClickListener);
        return convertView;
	}
    
}
