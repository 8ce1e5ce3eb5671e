// Stand-in for the 37wan channel SDK (com.game.usdk): the signed-in user, carrying the login token.
package com.game.usdk.model;

public class GameUser {
    private final String token;

    public GameUser(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
