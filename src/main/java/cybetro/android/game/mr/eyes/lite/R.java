package cybetro.android.game.mr.eyes.lite;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int padding_large=0x7f050002;
        public static final int padding_medium=0x7f050001;
        public static final int padding_small=0x7f050000;
    }
    public static final class drawable {
        public static final int ic_action_search=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class id {
        public static final int TextView1=0x7f090000;
        public static final int menu_settings=0x7f090001;
    }
    public static final class layout {
        public static final int alertdialogperso=0x7f030000;
        public static final int alertdialogquit=0x7f030001;
    }
    public static final class menu {
        public static final int activity_pages_intro=0x7f080000;
    }
    public static final class raw {
        public static final int musiquemenu=0x7f040000;
        public static final int musiqueniveaux=0x7f040001;
    }
    public static final class string {
        public static final int again=0x7f060017;
        public static final int app_name=0x7f060000;
        public static final int cheatCodeUnlocked=0x7f06000d;
        public static final int choixLevelTuto=0x7f060012;
        public static final int clickSlide=0x7f06000c;
        public static final int hello_world=0x7f060001;
        public static final int help=0x7f060009;
        public static final int helpMe=0x7f060019;
        public static final int know=0x7f06000a;
        public static final int levelTutoFin=0x7f060016;
        public static final int levelTutoIntro1=0x7f060013;
        public static final int levelTutoIntro2=0x7f060014;
        public static final int levelTutoIntro3=0x7f060015;
        public static final int menu=0x7f060008;
        public static final int menuOptions1=0x7f060010;
        public static final int menuOptions2=0x7f060011;
        public static final int menuPrincipal=0x7f06000f;
        public static final int menu_settings=0x7f060002;
        public static final int no=0x7f060007;
        public static final int ofcourse=0x7f06000b;
        public static final int ok=0x7f060006;
        public static final int play=0x7f060018;
        public static final int purchase=0x7f06001d;
        public static final int quit=0x7f060004;
        public static final int rate=0x7f06001b;
        public static final int remove=0x7f06001c;
        public static final int share=0x7f06001a;
        public static final int sorry=0x7f06000e;
        public static final int title_activity_level01_01=0x7f060003;
        public static final int yes=0x7f060005;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
}
