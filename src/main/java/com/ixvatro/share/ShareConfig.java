package com.ixvatro.share;

public class ShareConfig {

    public static final String SHARE_SLOGAN = "赞皇之家，赞皇之家";
    /**
     * Asset names match ShareUtils.ASSETS_LOGO_NAME and ASSETS_GOV_LOGO_NAME.
     */
    public static final String[] ASSETS = new String[]{"ic_launcher.png", "gov_logo.png"};

}
