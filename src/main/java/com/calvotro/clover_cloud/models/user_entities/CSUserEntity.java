package com.calvotro.clover_cloud.models.user_entities;

import java.io.Serializable;

/**
 * The signed-in user as the account server returns it.
 */
public class CSUserEntity implements Serializable {
    public String username;
    public String nickname;
    public String avatar;
    public String cover;
    public Info info;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCover() {
        return cover;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info implements Serializable {
        public String bio;
        public String location;

        public String getBio() {
            return bio;
        }

        public String getLocation() {
            return location;
        }
    }
}
