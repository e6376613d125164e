package com.drateren.newmtrader.http.jsonbean;

/**
 * Reply of APP_LOGIN (whole body after the result check): the session token, sent back
 * in the token header, and the member.
 */
public class PersonalInformation {
    private boolean result;
    private String token;
    private ScUser scUser;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ScUser getScUser() {
        return scUser;
    }

    public void setScUser(ScUser scUser) {
        this.scUser = scUser;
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

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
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

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
