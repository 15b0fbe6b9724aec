/*
 * Declares the operations on public accounts: paged listing, recommendations and a user's
 * subscriptions; fetching services, menus, earlier messages and details; and changing accept
 * status, subscribing, unsubscribing or complaining. No method returns a value. Each one hands its
 * outcome to an OnHttpResponse listener as a result code, a description and a typed value.
 */
package com.galvenor.rcspublicaccountapi;

import com.galvenor.rcspublicaccountapi.bean.MenuList;
import com.galvenor.rcspublicaccountapi.bean.MsgContent;
import com.galvenor.rcspublicaccountapi.bean.PublicDetail;
import com.galvenor.rcspublicaccountapi.bean.PublicList;
import com.galvenor.rcspublicaccountapi.bean.PublicService;

import java.util.List;

public interface ObleNix {
		void getPublicList(String screendata, int pageindex, int pagesize, int opusr, OnHttpResponse<List<PublicList>> listener);
		
		void getPublicRecommend(int pageindex, int pagesize, int opusr, OnHttpResponse<List<PublicList>> listener);
		
		/**
		 * 查询用户已订阅公众号列表
		 */
		void queryUserSub(int pageindex, int pagesize, int opusr, String user, OnHttpResponse<List<PublicList>> listener);
		
		/**
		 * Takes publicnumbers as one String, yet the listener receives a single PublicService
		 * rather than a list.
		 */
		void getPublicServices(String publicnumbers, OnHttpResponse<PublicService> listener);
		
		
		
		void getPublicMenu(String publicnumber, String action, OnHttpResponse<MenuList> listener);

		
		void getPreMessage(String publicnumber, String msgid, int pageindex, int pagesize, int opusr, OnHttpResponse<List<MsgContent>> listener);
		

		void setAcceptStatus(String publicid, int action, OnHttpResponse<String> listener);
		
		/**
		 * Unlike the other changing calls, a complaint reports back a PublicList value instead of
		 * a String.
		 */
		void complainPublic(String publicid, int apply, String contacts, String content, String phone,
							OnHttpResponse<PublicList> listener);
		
		/**
		 * The subscribe and cancel calls share one signature keyed by appId.
		 */
		void addSubscribe(String appId, String comment, OnHttpResponse<String> listener);
		
		void cancelSubscribe(String appId, String comment, OnHttpResponse<String> listener);
		
		/**
		 * 获得PA详情
		 */
		void getPublicDetail(String publicid, String file, OnHttpResponse<PublicDetail> listener);
}
