/*
 * Contract BSSocial calls per platform: register with an app id, then check login state, log in,
 * fetch the profile, invite.
 */
package org.dorvevia.social;

public interface SocialProvider {
	/**
	 * 初始化
	 */
	public void registerApp(String appId);
	
	/**
	 * 是否登录了
	 */
	public boolean isLogin();
	
	/**
	 * 开始登录
	 */
	public void login();
	
	/**
	 * 查询用户信息
	 */
	public void queryUserInfo();
	
	/**
	 * 邀请
	 */
	public void invite();
}
