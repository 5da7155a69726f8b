// Stand-in for the ad service's request settings: ads are not rebuilt here. The setters keep
// nothing and only return this spec, so that the game's chained calls run.
package com.google.ads;

public class AdSenseSpec {

	public enum ExpandDirection { BOTTOM }

	public enum AdType { TEXT_IMAGE }

	public AdSenseSpec(String clientId) {
	}

	public AdSenseSpec setCompanyName(String companyName) {
		return this;
	}

	public AdSenseSpec setAppName(String appName) {
		return this;
	}

	public AdSenseSpec setKeywords(String keywords) {
		return this;
	}

	public AdSenseSpec setChannel(String channel) {
		return this;
	}

	public AdSenseSpec setExpandDirection(ExpandDirection direction) {
		return this;
	}

	public AdSenseSpec setAdType(AdType type) {
		return this;
	}

	public AdSenseSpec setAdTestEnabled(boolean enabled) {
		return this;
	}
}
