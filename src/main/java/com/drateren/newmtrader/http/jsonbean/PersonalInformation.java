package com.drateren.newmtrader.http.jsonbean;

/**
 * Reply of APP_LOGIN (whole body after the result check): the session token, sent back
 * in the token header, and the member.
 */
public class PersonalInformation {
    private boolean result;
    private String token;
    private ScUser scUser;

    public String getToken() {
        return token;
    }

    public ScUser getScUser() {
        return scUser;
    }

    /**
     * The logged-in member; image is a picture URL.
     */
    public static class ScUser {
        private String userId;
        private String mobile;
        private String userName;
        private String image;
        private String levelName;
        private String money;

        public String getUserId() {
            return userId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUserName() {
            return userName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getMoney() {
            return money;
        }
    }
}
