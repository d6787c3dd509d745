package app.update;

import cn.com.pelberio.R;

/**
 * The app resources the update dialog uses, gathered in one place so the update classes name no
 * R field directly. "ColorIds" are drawables: the progress bar and the two button backgrounds of
 * the blue style.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class style {
        public static final int dialogTheme = R.style.Dialog;
    }

    public static final class LayoutIds {
        public static final int updateDialog = R.layout.dialog_update;
    }

    public static final class ViewIds {
        public static final int titleLayout = R.id.update_title_layout;
        public static final int titleText = R.id.title;
        public static final int contentText = R.id.content;
        public static final int progressBar = R.id.progress_bar;
        public static final int checkBoxLayout = R.id.update_check_box_layout;
        public static final int checkBox = R.id.checkbox;
        public static final int buttonLayout = R.id.update_button_layout;
        public static final int confirmButton = R.id.confirm_button;
        public static final int cancelButton = R.id.cancel_button;
        public static final int forceButtonLayout = R.id.update_force_button_layout;
        public static final int forceConfirmButton = R.id.update_force_confirm_button;
    }

    public static final class StringIds {
        public static final int cancelText = R.string.common_cancel;
        public static final int installText = R.string.update_install;
        public static final int retryText = R.string.update_retry;
        public static final int downloadFailed = R.string.update_download_failed;
        public static final int storageUnavailable = R.string.update_storage_unavailable;
        /**
         * Takes the version name as its one argument.
         */
        public static final int newVersionTitle = R.string.update_new_version_title;
    }

    public static final class ColorIds {
        public static final int blueProgress = R.drawable.update_progress_blue;
        public static final int bluePositiveButton = R.drawable.update_btn_positive_blue;
        public static final int blueNegativeButton = R.drawable.update_btn_negative_blue;
    }
}
