/*
 * Holds a user's profile strings. Its one derived value is the picture URL built from userId,
 * which getUrl also returns.
 */
package com.teltatra.facebook;

import com.teltatra.rfnative.rflib.text.StringUtils;

public class UserProfile {

    public String username;
    public String name;
    public String email;
    public String gender;
    public String birthday;
    public String locale;
    public String userId;
    public String link;

    public final String pictureUrl() {
        // Joins the fixed graph prefix, userId and "/picture" in that order. With userId 42, the
        // result is the prefix, then 42, then /picture.
        return StringUtils.concat(StringUtils.concat("http://graph.facebook.com/", this.userId), "/picture");
    }

    public final String getUrl() {
        return pictureUrl();
    }

    public final UserProfile self() {
        return this;
    }

    public static UserProfile create() {
        UserProfile svData = new UserProfile();
        return svData.self();
    }


}
