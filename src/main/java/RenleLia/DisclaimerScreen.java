package RenleLia;

/**
 * Menu page with the disclaimer; it goes back like the help page.
 */
final class DisclaimerScreen extends HelpScreen {

    /**
     * Only the text differs. Keys and taps are HelpScreen's, so the right soft key, fire or a tap
     * on the text goes back.
     */
    DisclaimerScreen(MenuCanvas menu) {
        super(menu, new String[]{
                    "Disclaimer", "", "This game is for entertainment", "only. All names and events in",
                    "it are fictional. The banners", "show ads from a third party;",
                    "we are not responsible for", "their content."
                });
    }
}
