package com.pgyersdk.update;

/**
 * Stand-in for the Pgyer app-update SDK, which no registry serves.
 * It takes the Builder calls of the app and reports that no update is available.
 */
public class PgyUpdateManager {

    public static class Builder {

        public Builder setForced(boolean forced) {
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistroyApk) {
            return this;
        }

        /** 检查更新：没有更新服务，总是没有新版本 */
        public void register() {
        }
    }
}
