/*
 * Builds one section of a rewards plan. populate sets the title from the plan's group and appends
 * one row per action, showing its points and giving its icon a click listener from
 * createActionClickListener. For the share and Facebook groups, bindActionView also sets each
 * row's icon image and name. Rows are appended to the container without removing existing ones, so
 * each populate call adds a full set.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.model.SocialLoyaltyAction;
import com.elririo.model.SocialLoyaltyActionPlan;
import com.elririo.model.SocialLoyaltyActionPlan.SocialLoyaltyActionGroup;
import com.elririo.ui.DrawableResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.StringIds;
import com.elririo.ui.ViewIds;
import com.elririo.ui.activity.AlertMainActivity;
import com.elririo.utils.StringUtils;

public class RewardsPlanSection extends RelativeLayout {
    Context context;
    private ViewGroup container;

    public RewardsPlanSection(Context context) {
        super(context);
        this.context = context;
    }

    public RewardsPlanSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RewardsPlanSection(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Returns a listener that starts AlertMainActivity with a "tab" extra chosen by action type.
     * Action types outside the listed cases get null, so their icon has no click handler.
     */
    private OnClickListener createActionClickListener(SocialLoyaltyAction action) {
    	Intent intent = new Intent(context.getApplicationContext(), AlertMainActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses a running AlertMainActivity in the task: activities
		// above it are finished and the intent is delivered to it instead of creating a new
		// instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    	switch (action.getActionType()) {
	    	case ItemsPurchased: {
				intent.putExtra("tab", 17);
	    		break;
	    	}
    		case ShareOfferEmail:
    		case ShareOfferSMS:
    		case ShareOfferFB:
    		case ShareOfferTwitter: {
				intent.putExtra("tab", 0);
    			break;    			
    		}
    		case ShareFBPost:
    		case LikeFBPost:
    		case LikeFBPage: {
				intent.putExtra("tab", 7);
    			break;
    		}
    		case LinkFBAccount: {
				intent.putExtra("tab", 12);
    			break;
    		}
    		default: 
    			return null;
    	}
		return new TabIntentClickListener(this, intent); 
    }
    
    /**
     * Sets the icon and label for the eight share and Facebook types. Any other type, such as
     * ItemsPurchased, leaves the layout's default icon and text in place.
     */
    public void bindActionView(SocialLoyaltyAction action, ImageView actionIcon, TextView actionName) {
    	switch (action.getActionType()) {
    		// external shares
    		case ShareOfferEmail: {
    			actionIcon.setImageResource(DrawableResources.award_icon_email);
    			actionName.setText(StringUtils.getString(StringIds.share_via_email));
    			break;	
    		}
    		case ShareOfferSMS: {
    			actionIcon.setImageResource(DrawableResources.award_icon_sms);
    			actionName.setText(StringUtils.getString(StringIds.share_via_sms));
    			break;	
    		}
    		case ShareOfferFB: {
    			actionIcon.setImageResource(DrawableResources.award_icon_fb);
    			actionName.setText(StringUtils.getString(StringIds.share_via_facebook));
    			break;	
    		}
    		case ShareOfferTwitter: {
    			actionIcon.setImageResource(DrawableResources.award_icon_twitter);
    			actionName.setText(StringUtils.getString(StringIds.share_via_twitter));
    			break;	
    		}
    		// fb activities
    		case LinkFBAccount: {
    			actionIcon.setImageResource(DrawableResources.award_icon_link);
    			actionName.setText(StringUtils.getString(StringIds.link_fb));
    			break;
    		}
    		case LikeFBPost: {
    			actionIcon.setImageResource(DrawableResources.award_icon_like);
    			actionName.setText(StringUtils.getString(StringIds.like_post));
    			break;
    		}
    		case LikeFBPage: {
    			actionIcon.setImageResource(DrawableResources.award_icon_page);
    			actionName.setText(StringUtils.getString(StringIds.like_page));
    			break;
    		}
            case ShareFBPost: {
            	actionIcon.setImageResource(DrawableResources.award_icon_share);
    			actionName.setText(StringUtils.getString(StringIds.share_post));
            	break;
            }
    		default:
    			break;
    	}
    }
    
    /**
     * Groups other than Shop, ShareOffer and Facebook leave the title unchanged and add no rows.
     * The container is looked up again on every call.
     */
    public void populate(SocialLoyaltyActionPlan actionPlan) {
    	container = (ViewGroup)findViewById(ViewIds.container);
    	TextView sectionTitle = (TextView)findViewById(ViewIds.section_title);
    	if (actionPlan.getGroup() == SocialLoyaltyActionGroup.Shop) {
    		sectionTitle.setText(StringIds.shop);
    		// Shop rows use their own layout and skip bindActionView, so only the points and the
    		// click target are set.
    		for (SocialLoyaltyAction action : actionPlan.getActions()) {
                // Inflated with no parent and then attached by addView at the end of the loop.
                View itemView = inflate(context, LayoutIds.rewards_plan_shopping_item, null);
                TextView points = ((TextView) itemView.findViewById(ViewIds.action_earn));
                points.setText(String.valueOf(action.getPoints()));
                
    			ImageView actionIcon = (ImageView) itemView.findViewById(ViewIds.action_icon);
    			OnClickListener onClickListener = createActionClickListener(action);
    			actionIcon.setOnClickListener(onClickListener);
    			container.addView(itemView);
    		}
    	} else if (actionPlan.getGroup() == SocialLoyaltyActionGroup.ShareOffer) {
    		sectionTitle.setText(StringIds.share_offer);
    		// ShareOffer and Facebook rows share one layout and one filling step; they differ only
    		// in the section title.
    		for (SocialLoyaltyAction action : actionPlan.getActions()) {
                View itemView = inflate(context, LayoutIds.rewards_plan_social_item, null);
                TextView points = ((TextView) itemView.findViewById(ViewIds.action_earn));
                points.setText(String.valueOf(action.getPoints()));
                
    			ImageView actionIcon = (ImageView) itemView.findViewById(ViewIds.action_icon);
    			OnClickListener onClickListener = createActionClickListener(action);
    			actionIcon.setOnClickListener(onClickListener);
    			TextView actionName = ((TextView)itemView.findViewById(ViewIds.action_type));
    			bindActionView(action, actionIcon, actionName);
    			container.addView(itemView);
    		}
    	} else if (actionPlan.getGroup() == SocialLoyaltyActionGroup.Facebook) {
    		sectionTitle.setText(StringIds.facebook_activity);
    		for (SocialLoyaltyAction action : actionPlan.getActions()) {
                View itemView = inflate(context, LayoutIds.rewards_plan_social_item, null);
                TextView points = ((TextView) itemView.findViewById(ViewIds.action_earn));
                points.setText(String.valueOf(action.getPoints()));
                
    			ImageView actionIcon = (ImageView) itemView.findViewById(ViewIds.action_icon);
    			OnClickListener onClickListener = createActionClickListener(action);
    			actionIcon.setOnClickListener(onClickListener);
    			TextView actionName = ((TextView)itemView.findViewById(ViewIds.action_type));
    			bindActionView(action, actionIcon, actionName);
    			container.addView(itemView);
    		}
    	}
    }
    
}
