/*
 * Turns an article detail model into HTML for a WebView. The article content carries HTML comment
 * markers such as <!--IMG_0-->, <!--IMGGROUP_0--> and <!--VIDEO_0-->. buildContent converts <br/>
 * tags and swaps each marker for a filled template. fillTemplate then places that content, the
 * title, time, source, up to three related items and the share block into a page template through
 * bracketed tokens. Image and video sources come out as tokens such as [ImageID_0], left in the
 * HTML for later substitution.
 */
package com.sina.sinaraider.util;

import android.content.Context;
import android.text.TextUtils;

import com.sina.engine.base.core.SinaEngine;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoAttributeImageGroupModel;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoAttributeImageModel;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoAttributeModel;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoAttributeNewsModel;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoAttributeVedioModel;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsHtmlTemplate {
	
	/**
	 * Tokens filled by replaceImages or replaceImageGroups are [IMAGEURLID], [IMGDESCRIPTION] and
	 * the two size tokens. After [IMAGEURLID] is replaced, src="[[IMAGEURLID]]" becomes a
	 * bracketed id such as "[ImageID_0]".
	 */
	public static String imageTemplate = "<div class=\"pic_article\"><div class=\"bigphoto\" style =\"width:[realImageWidth]px;height:[realImageHeight]px\"><div class=\"img_box\" style=\"height:[realImageHeight]px;\"><img id=\"[IMAGEURLID]\" src=\"[[IMAGEURLID]]\" onerror=\"this.style.display='none'\" onload=\"this.style.display='inline'\" /></div><div class=\"bg\"></div><span data-hide=\"[GROUPHIDE]\" class=\"icon\">[ImageCount]</span></div><div class=\"pic_article_mate\" id=\"[IMAGEURLID]_description\">[IMGDESCRIPTION]</div></div>";
	/**
	 * Differs from imageTemplate in its gifphoto class and in an onload that resets the box height
	 * to auto.
	 */
	public static String gifImageTemplate = "<div class=\"pic_article\"><div class=\"gifphoto\" style =\"width:[realImageWidth]px;height:[realImageHeight]px\"><div class=\"img_box\" style=\"height:[realImageHeight]px;\"><img id=\"[IMAGEURLID]\" src=\"[[IMAGEURLID]]\" onerror=\"this.style.display='none'\" onload=\"this.style.display='inline';this.parentNode.style.height='auto'\" /></div><div class=\"bg\"></div><span data-hide=\"[GROUPHIDE]\" class=\"icon\">[ImageCount]</span></div><div class=\"pic_article_mate\" id=\"[IMAGEURLID]_description\">[IMGDESCRIPTION]</div></div>";
	public static String videoTemplate = "<div class=\"video_box\" id=\"[VIDEOTAGID]\" style=\"background:#eaeaea url('[[VIDEOTAGID]]') top left no-repeat;background-size:cover;width:[VIDEOWIDTH]px;height:[VIDEOHEIGHT]px;\" data-video=\"[VIDEOURL]\"><div class=\"video_box_inner\"></div><div class=\"cover\"></div></div>";
	public static String downloadCardTemplate = "<div class='down_card' data-card='[CARD_ID]'><img id=\"[CARD_ID]\" src=\"[[CARD_ID]]\" class=\"imgtip\" width=\"25%\"/><ul class=\"game_des\" ><li>[CARD_TITLE]</li><li>CGWR:<i class=\"f_red\">[CARD_SCORCE]</i>分</li><li><em>[CARD_TYPE]</em><em>[CARD_PRICE]</em><em>[CARD_SIZE]</em></li></ul>[CARD_DOWNLOAD_STYLE]</div>"; 
	public static String downloadIconTemplate = "<img class=\"downtip\" src=\"[CARD_DOWNLOAD_ICON]\"/>";
	public static String shareTemplate = "<div class=\"share\"><div class=\"text\">分享到</div><ul class=\"ullist\"><li id=\"shareWB\"><img src=\"file:///android_asset/news_detail_mould/share_sinaweibo.png\"><span>新浪微博</span></li><li id=\"shareWX\"><img src=\"file:///android_asset/news_detail_mould/share_weixin.png\"><span>微信好友</span></li><li id=\"shareS\"><img src=\"file:///android_asset/news_detail_mould/share_weixin_friend.png\"><span>微信朋友圈</span></li><li id=\"shareQQ\"><img src=\"file:///android_asset/news_detail_mould/share_tencentqq.png\"><span>QQ好友</span></li></ul></div>";

    /**
     * Values for the type argument of replaceVideos. Each value selects a different element id
     * prefix and content marker.
     */
    public static int videoTypeError = 0;
    public static int videoTypeNormal = 1;
    public static int videoTypeYouku = 2;
    
	/**
	 * A case-sensitive substring test anywhere in the URL, so "a.gif?x" and "/gifts/b.png" both
	 * count as GIFs.
	 */
	public static boolean isGif(String url)
	{
		return TextUtils.isEmpty(url) ? false : url.contains("gif");
	}
	
	/**
	 * Only the exact text "<br/>" is replaced, each time with an opening paragraph tag. A null
	 * source throws.
	 */
	public static String convertLineBreaks(String source)
	{
		return source.replace("<br/>", "<p class=\"sina_t\">");
	}
	
	/**
	 * Each title is HTML-escaped and used for both the title attribute and the link text. A null
	 * abstitle is concatenated as the text "null". Indexes come from indexOf, so equal models
	 * share the first one's index.
	 */
	public static String buildRelatedNews(List<RaiderDetailInfoAttributeNewsModel> relateNewsList)
	{
		String html = "<h2 class=\"h2_tag\"><span>相关攻略</span></h2><ul class=\"newsitem\">";
		
		for (RaiderDetailInfoAttributeNewsModel model : relateNewsList)
		{
			int index = relateNewsList.indexOf(model);
			String absTitle = escapeHtml(model.getAbstitle());
			html = html + "<li id=\"RecommendTagAID_" +index+ "\">" + 
											 "<a id=\"RecommendTagLiID_" +index+ "\" title=\""+absTitle+"\"><em></em>"+
											 absTitle + "</a>" +
								   "</li>";
		}
		
		html = html + "</ul>";
		return html;
	}
	
	public static String replaceImages(String source, List<RaiderDetailInfoAttributeImageModel> list)
	{
        if(list==null)
            return source;
        
		for (RaiderDetailInfoAttributeImageModel model : list)
		{
			// indexOf matches by equals, so a repeated equal model reuses the earlier index. Its
			// own marker then stays in the content.
			int index = list.indexOf(model);
			String imageTag = "<!--IMG_"+index+"-->";
			String singleImage = isGif(model.getUrl()) ? gifImageTemplate : imageTemplate;
			
			singleImage = singleImage.replace("[IMAGEURLID]", "ImageID_"+index);
			
			// An empty description is written back into the model as "" so escapeHtml never
			// receives null here.
			if(TextUtils.isEmpty(model.getDesc()))
			    model.setDesc("");
			
			singleImage = singleImage.replace("[IMGDESCRIPTION]", escapeHtml(model.getDesc()));
            
			// When height is 0 or less, the size tokens stay unreplaced in the HTML. This method
			// never fills [GROUPHIDE] or [ImageCount].
			if(model.getHeight()>0){
	            int[] scalePair = scaleToScreen(model.getWidth(), model.getHeight());
	            singleImage = singleImage.replace("[realImageWidth]", ""+scalePair[0]).replace("[realImageHeight]", ""+scalePair[1]);
			}
			source = source.replace(imageTag, singleImage);
		}
		
		return source;
	}
	
	
	public static String replaceImageGroups(String source, List<RaiderDetailInfoAttributeImageGroupModel> list)
	{
        if(list==null)
            return source;
		
		for (RaiderDetailInfoAttributeImageGroupModel model : list)
		{
			int index = list.indexOf(model);
			String imageTag = "<!--IMGGROUP_"+index+"-->";
			List<RaiderDetailInfoAttributeImageModel> imageList = model.getList();
			
            RaiderDetailInfoAttributeImageModel imageModel = null;
			
			// The first non-null image stands for the whole group. A group with no such image is
			// skipped, and its marker stays in the content.
			if(imageList!=null){
			    for (RaiderDetailInfoAttributeImageModel image : imageList) {
	                if(image!=null){
	                    imageModel = image;
	                    break;
	                }
	            }
			}
			
            if(imageModel==null)
                continue;
			
			String singleImage = isGif(imageModel.getUrl()) ? gifImageTemplate : imageTemplate;
            
			singleImage = singleImage.replace("[IMAGEURLID]", "ImageGroupID_"+index);

            if(TextUtils.isEmpty(imageModel.getDesc()))
                imageModel.setDesc("");
            
            // The group's caption comes from the image title rather than its description. A null
            // title becomes "".
            singleImage = singleImage.replace("[IMGDESCRIPTION]", imageModel.getTitle() == null ? "" : escapeHtml(imageModel.getTitle()));
            
            if(imageModel.getHeight()>0){
                int[] scalePair = scaleToScreen(imageModel.getWidth(), imageModel.getHeight());
                singleImage = singleImage.replace("[realImageWidth]", ""+scalePair[0]).
                                          replace("[realImageHeight]", ""+scalePair[1]);
            }
            
			// This test always passes at this point, because imageModel was taken from a non-null,
			// non-empty list. The badge is therefore always shown with the gallery label.
			if(imageList.size()>0){
				singleImage = singleImage.replace("[GROUPHIDE]", "show").
										  replace("[ImageCount]", "图集");

			}
			source = source.replace(imageTag, singleImage);
		}
		
		return source;
	}
	
	public static String replaceVideos(String source, List<RaiderDetailInfoAttributeVedioModel> list,int type)
	{
        if(list==null)
            return source;
        
		for (RaiderDetailInfoAttributeVedioModel model : list)
		{
			int index = list.indexOf(model);
			
			String videoContent = videoTemplate;
			
			// A type matching none of the three constants leaves [VIDEOTAGID] unreplaced.
			if(videoTypeError == type)
			    videoContent = videoContent.replace("[VIDEOTAGID]", "error_video_poster_"+index);
            else if(videoTypeNormal == type)
                videoContent = videoContent.replace("[VIDEOTAGID]", "video_poster_"+index);
			else if(videoTypeYouku == type)
			   videoContent = videoContent.replace("[VIDEOTAGID]", "youku_video_poster_"+index);
			
			// Every video uses a fixed 280x210 box scaled to the screen. On a 300-pixel-wide
			// screen, the width becomes 260 and the height 260*210/280 = 195.
			int[] scalePair = scaleToScreen(280, 210);
			
			int videoWidth = scalePair[0];
			int videoHeight = scalePair[1];			
			
			videoContent = videoContent.replace("[VIDEOWIDTH]", ""+videoWidth).
								        replace("[VIDEOHEIGHT]", ""+videoHeight);
			
			// Only error videos get their poster token replaced, here with a bundled icon. For
			// normal and Youku videos, the bracketed poster id stays for later substitution.
			if(videoTypeError == type)
			    videoContent = videoContent.replace("[error_video_poster_"+index+"]", "file:///android_asset/news_detail_mould/error_video_icon.png");

			//防止videopath为null
			String videoPath = model.getVideo_url();
			
			if(TextUtils.isEmpty(videoPath))
				videoPath = "";
			
			videoContent = videoContent.replace("[VIDEOURL]", escapeHtml(videoPath));
						
			String videoTag = "<!--VIDEO_"+index+"-->";
			
			// Normal videos and unknown types both use the <!--VIDEO_n--> marker.
			if(videoTypeError == type)
                videoTag = "<!--ERRORVIDEOS_"+index+"-->";
			else if(videoTypeYouku == type)
                videoTag = "<!--YOUKUVIDEOS_"+index+"-->";
			source = source.replace(videoTag, videoContent);
		}
		
		return source;
	}
	
	/**
	 * Returns "" for a null model or a missing attribute. Line breaks are converted first, then
	 * images, image groups, and the normal, error and Youku video lists are filled in that order.
	 */
	public static String buildContent(RaiderDetailInfoModel raiderDetail)
	{
		if(raiderDetail==null || raiderDetail.getAttribute()==null)
			return "";
		
		String content = raiderDetail.getContent();
		
		//转换软回车
		if(content==null)
			content = "";
		content = convertLineBreaks(content);
		
		RaiderDetailInfoAttributeModel attributeModel = raiderDetail.getAttribute();
		
		if(attributeModel!=null)
		{
			content = replaceImages(content, attributeModel.getImages());
			content = replaceImageGroups(content, attributeModel.getImgGroup());
			content = replaceVideos(content, attributeModel.getVideos(),videoTypeNormal);
			content = replaceVideos(content, attributeModel.getErrorVideos(),videoTypeError);
			content = replaceVideos(content, attributeModel.getYoukuVideos(),videoTypeYouku);
		}
		
		return content;
	}
	
	
	/**
	 * raiderDetail must be non-null. buildContent tolerates null, but getAbstitle on the next line
	 * would throw.
	 */
	public static String fillTemplate(Context context,String template,RaiderDetailInfoModel raiderDetail)
	{
		String content = buildContent(raiderDetail);
		String title = raiderDetail.getAbstitle();
		String updatetime = raiderDetail.getUpdateTime();
		String source = raiderDetail.getSource();
		
		String relatedNews = "";
		
		List<RaiderDetailInfoAttributeNewsModel> relateNewsList = raiderDetail.getRelateNews();
		List<RaiderDetailInfoAttributeNewsModel> compareList = new ArrayList<>();
		// At most the first three related items are shown.
		if (relateNewsList != null && relateNewsList.size() > 0)
		{
			if(relateNewsList.size() > 3) {
				for (int i = 0; i < 3; i++) {
					compareList.add(relateNewsList.get(i));
				}
				relatedNews = buildRelatedNews(compareList);

			}else {
				relatedNews = buildRelatedNews(relateNewsList);

			}
		}
		
		//防止数据为空
		if(TextUtils.isEmpty(source)) source = "";
		
		// A non-empty time string goes through DateUtil.describeTimeAgoFromString before
		// insertion.
		if(TextUtils.isEmpty(updatetime))
			updatetime = "";
		else
			updatetime = DateUtil.describeTimeAgoFromString(updatetime);
		
		if(TextUtils.isEmpty(title)) title = "";	
		
		if(TextUtils.isEmpty(content)) content = "";
		
		if(TextUtils.isEmpty(relatedNews)) relatedNews = "";
		
		// Title and source are HTML-escaped. Content, related news and time are inserted as they
		// are, since content is already HTML.
		template = template.replace("[NEWSTITLE]", escapeHtml(title));
        template = template.replace("[NEWSTIME]", updatetime);
        template = template.replace("[NEWSSOURCE]", "<span class=\"newsource\">"+escapeHtml(source)+"</span>");
        // The tokens after this one are replaced after the content is inserted. Any
        // [NEWSRECOMMENDED], [FONTSIZE], [Font], [HTMLImgPath] or [SHARE] text inside the content
        // is therefore substituted too.
        template = template.replace("[NEWSCONTENTS]", content);
        template = template.replace("[NEWSRECOMMENDED]", relatedNews);
        template = template.replace("[FONTSIZE]", AppUtil.getStoredValue(context));
        template = template.replace("[Font]", "HelveticaNeue");
        template = template.replace("[HTMLImgPath]", "file:///android_asset/news_detail_mould/");
        
        template = template.replace("[SHARE]", shareTemplate);
        
		return template;
	}
	
	
	/**
	 * Splits on "&" and then "=", URL-decoding each value as UTF-8 (so "+" becomes a space). Keys
	 * stay undecoded, and a repeated key keeps its last value.
	 */
	public static HashMap<String, String> parseQuery(String source)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		String seg[] = source.split("&");
		
		for (int i = 0; i < seg.length; i++)
		{
			// Because split drops trailing empty strings, "a=" and "a" both give one element and
			// are skipped. For "a=b=c", only "b" is kept.
			String pair[] = seg[i].split("=");
			if (pair.length > 1)
			{
				try
				{
					map.put(pair[0], URLDecoder.decode(pair[1],"UTF-8"));
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		}
		return map;
	}
	
    /**
     * Returns the image's own size when it is narrower than the screen width minus 40. Otherwise
     * the width is capped at that value and the height scaled by integer division. Example: a 720
     * screen gives 680, so 1360x900 becomes 680x450.
     */
    public static int[] scaleToScreen(int realWidth, int realHeight){
        int screenWidth = AppUtil.getScreenSize(SinaEngine.getInstance().getContext())[0];
        
        if(realWidth>=(screenWidth-40)){
            int curWidth = screenWidth-40;
            int curHeight = (curWidth*realHeight)/realWidth;
            return new int[]{curWidth,curHeight};
        }else{
            return new int[]{realWidth,realHeight};
        }
    }
	
	/**
	 * Null stays null, so callers that pass the result to String.replace must avoid null first.
	 */
	private static String escapeHtml(String text)
	{
		return text == null ? null : TextUtils.htmlEncode(text);
	}
	
	/**
	 * Both arguments are placed verbatim inside single quotes in the generated JavaScript. The
	 * statement sets the class of the element's parent.
	 */
	public static String buildClassNameScript(String htmlTagId, String className)
	{
		return "document.getElementById('"+htmlTagId+"').parentNode.className='"+className+"'";
	}
}
