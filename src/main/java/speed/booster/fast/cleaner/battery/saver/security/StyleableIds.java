/*
 * Holds styleable attribute tables: each int[] lists resource attribute ids, and each int constant
 * is a position within the array whose name it starts with. For example,
 * LoadingImageView_circleCrop is 2, selecting the third id in LoadingImageView, and
 * com_facebook_like_view's six entries are indexed 0 to 5. Four arrays are filled in the static
 * block and the rest at their declarations; both happen during class initialization, before any
 * outside code can read them.
 */
package speed.booster.fast.cleaner.battery.saver.security;

public final class StyleableIds {
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    /**
     * The LoadingImageView indexes run in reverse of the order the names are listed here, so
     * circleCrop is the last slot, not the first.
     */
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
    public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
    public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
    public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
    public static final int com_facebook_like_view_com_facebook_object_id = 1;
    public static final int com_facebook_like_view_com_facebook_object_type = 2;
    public static final int com_facebook_like_view_com_facebook_style = 3;
    public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
    public static final int com_facebook_login_view_com_facebook_login_text = 1;
    public static final int com_facebook_login_view_com_facebook_logout_text = 2;
    public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
    public static final int[] AdsAttrs;
    public static final int[] LoadingImageView;
    public static final int[] SignInButton;
    public static final int[] com_facebook_like_view;
    public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
    public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
    /**
     * Each index constant must stay below its array's length: the login view has four ids for
     * indexes 0 to 3, and the profile picture view has two for 0 and 1.
     */
    public static final int[] com_facebook_login_view = new int[]{0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012};
    public static final int[] com_facebook_profile_picture_view = new int[]{0x7f010013, 0x7f010014};
    public static final int customImageView_highZoom = 0;
    public static final int[] customImageView = new int[]{0x7f010015};

    static {
        AdsAttrs = new int[]{0x7f010000, 0x7f010001, 0x7f010002};
        LoadingImageView = new int[]{0x7f010003, 0x7f010004, 0x7f010005};
        SignInButton = new int[]{0x7f010006, 0x7f010007, 0x7f010008};
        com_facebook_like_view = new int[]{0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e};
    }
}
