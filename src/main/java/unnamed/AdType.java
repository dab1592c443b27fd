package unnamed;

/**
 * 
 *广告类型定义
 * 
 */
public enum AdType {

	/**
	 * banner标准型广告
	 */	
	AD_BANNER,
	
	/**
	 * 插屏广告
	 */
	AD_INTERSTITIAL,


	/**
	 * 全屏广告
	 */
	AD_FULLSCREEN,

	/**
	 * 开机广告
	 */
	AD_SPLASH
}
