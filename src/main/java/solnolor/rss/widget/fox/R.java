package solnolor.rss.widget.fox;

public final class R {
		
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int land=0x7f020002;
        public static final int line=0x7f020003;
        public static final int port=0x7f020004;
        public static final int refresh=0x7f020005;
        public static final int table_top_port=0x7f020006;
    }
    public static final class id {
        public static final int Description=0x7f070008;
        public static final int Help_text=0x7f070005;
        public static final int Help_title=0x7f070004;
        public static final int TextView01=0x7f07000e;
        public static final int Title=0x7f070007;
        public static final int btn_bg=0x7f07000b;
        public static final int date=0x7f070009;
        public static final int definition=0x7f07000f;
        public static final int refresh=0x7f07000c;
        public static final int setings_title=0x7f070000;
        public static final int spiner_freq_title=0x7f070006;
        public static final int spiner_title=0x7f070001;
        public static final int spinner1=0x7f070002;
        public static final int spinner2=0x7f070003;
        public static final int widget=0x7f07000a;
        public static final int word_title=0x7f07000d;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int row=0x7f030001;
        public static final int rss_widget=0x7f030002;
    }
    public static final class string {
        public static final int Five_Min=0x7f05000b;
        public static final int Help_Text=0x7f050005;
        public static final int Help_Title=0x7f050004;
        public static final int No_Feed=0x7f050002;
        public static final int No_Internet=0x7f050001;
        public static final int One_Min=0x7f05000a;
        public static final int Retrive_Data=0x7f050008;
        public static final int Select_Feed=0x7f050006;
        public static final int Settings_App_title=0x7f050009;
        public static final int Settings_title=0x7f050003;
        public static final int Sixty_Min=0x7f05000f;
        public static final int Ten_Min=0x7f05000c;
        public static final int Twenty_Min=0x7f05000d;
        public static final int Update_Frequancy=0x7f050007;
        public static final int app_name=0x7f050000;
        public static final int thearty_Min=0x7f05000e;
    }
    public static final class style {
        /** Default style for all text
         */
        public static final int Text=0x7f060000;
        public static final int Text_Definition=0x7f060002;
        public static final int Text_WordTitle=0x7f060001;
    }
    public static final class xml {
        public static final int widget_word=0x7f040000;
    }
}
