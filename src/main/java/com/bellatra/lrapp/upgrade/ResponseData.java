/*
 * Upgrade check response whose obj holds the remote package's version code and name, update text,
 * package URL, an MD5 hash string, an int force value, a remindUser string and a waitNum count.
 */
package com.bellatra.lrapp.upgrade;

public class ResponseData {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        private String hashMd5;
        /**
         * versionCode is an int, for numeric comparison, while versionNum is the display string.
         */
        private int versionCode;
        private String versionNum;
        private String updateText;
        private String packageUrl;
        /**
         * Kept as a raw int; this class gives its values no meaning.
         */
        private int force;
        private String remindUser;
        private int waitNum;

        public String getHashMd5() {
            return hashMd5;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionNum() {
            return versionNum;
        }

        public String getUpdateText() {
            return updateText;
        }

        public String getPackageUrl() {
            return packageUrl;
        }

        public int getForce() {
            return force;
        }

        public String getRemindUser() {
            return remindUser;
        }

        public int getWaitNum() {
            return waitNum;
        }
    }
}
