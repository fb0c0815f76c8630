/*
 * Static settings: the 240 by 320 size that GameCanvas.sizeChanged expects, the store and app IDs
 * copied from ApplicationMidlet, and site links.
 */
package RenleLia;

public final class AppConfig {
	public static int screenWidth = 240;
	public static int screenHeight = 320;
	
	public static String appStore = ApplicationMidlet.App_Store;
	public static String appId = ApplicationMidlet.App_ID;
	public static String privacyPolicyUrl = "http://www.studio.example/privacy-policy.html";
	

	static String siteUrl = "http://www.studio.example";
}
