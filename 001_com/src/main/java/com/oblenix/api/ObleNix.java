/*
 * Asynchronous operations on public accounts, such as subscribing, details, complaints, lists,
 * menus and past messages. Each method takes request parameters plus a listener that later
 * receives a result code, a description and a typed result.
 */
package com.oblenix.api;

import com.galvenor.rcspublicaccountapi.bean.MenuList;
import com.oblenix.api.bean.MsgContent;
import com.galvenor.rcspublicaccountapi.bean.PublicDetail;
import com.oblenix.api.bean.PublicList;
import com.galvenor.rcspublicaccountapi.bean.PublicService;

import java.util.List;

public interface ObleNix
{
	/**
	 * Subscribe, cancel and accept-status calls deliver only a String result.
	 */
	void addSubscribe(String msgId, String publicId, OnHttpResponse<String> listener);
	
	void getPublicDetail(String msgId, String publicId, OnHttpResponse<PublicDetail> lisnter);

	void cancelSubscribe(String msgId, String publicId, OnHttpResponse<String> listener);

	void complainPublic(String msgId, int complainType, String publicId, String complainContent, String tips, OnHttpResponse<PublicList> listener);

	
	/**
	 * page and pageSize choose which slice of the list is returned.
	 */
	void getPublicList(String msgId,int page,int pageSize,int queryType,OnHttpResponse<List<PublicList>> listener);

	void getPublicRecommend(int page,int pageSize,int count,OnHttpResponse<List<PublicList>> listener);

	void getPublicServices(String msgid,OnHttpResponse<PublicService> listener);

	
	void getPublicMenu(String msgId, String menuToken,OnHttpResponse<MenuList> listener);

	void queryUserSub(int type,int pagenum,int pagecount,String timeStamp,OnHttpResponse<List<PublicList>> listener);

	void setAcceptStatus(String publicId, int status, OnHttpResponse<String> listener);

	void getPreMessage(String publicId, String phone, int page, int pageSize, int msgType, OnHttpResponse<List<MsgContent>> listener);
}
