/*
 * A plain holder for the advertised game's details. newGame returns a new instance filled with
 * fixed values.
 */
package com.elvobex.html5demo;

public class Game {
    public String title;
    public String storeUrl;
    public String icon;
    public String id;
    /**
     * This is the width-to-height ratio that DemoActivity passes to its FixAspectPanels.
     */
    public float screenAspect;
    public String shareGameUrl;
    public String html5DemoUrl;
    public String storeImageUrl;

    public static Game newGame() {
        Game game = new Game();
        game.title = "Gem Legends";
        game.storeUrl = "https://play.google.com/store/apps/details?id=com.eightfloor.gemlegends.paymium.mob";
        // This is a path inside the app's assets, which WebImageView loads through ImageRequest.
        game.icon = "images/gemlegends-icon.png";
        game.id = "gem-legends";
        game.screenAspect = 1.5f;
        game.shareGameUrl = "http://m.demo-games.example/test/index.html";
        game.html5DemoUrl = "file:///android_asset/game/index.html";
        game.storeImageUrl = "https://lh3.ggpht.com/RdsZuXJbY1c57aLxA4ZjOBmegVz7VP6GlahfGmH6VXHlF9g0iYDNg1Yhz6lqlXvWNawQ";
        return game;
    }
}
