package cn.ym.wisdom;

public final class R {
   private R() {
   }

   public static final class color {
      public static int app_launcher_background = 2131034141;
      public static int black = 2131034146;
      public static int purple_200 = 2131034189;
      public static int purple_500 = 2131034190;
      public static int purple_700 = 2131034191;
      public static int teal_200 = 2131034204;
      public static int teal_700 = 2131034205;
      public static int white = 2131034210;

      private color() {
      }
   }

   public static final class drawable {
      public static int anim_loading = 2131165263;
      public static int app_logo = 2131165264;
      public static int ic_action_add = 2131165273;
      public static int ic_action_close_2 = 2131165274;
      public static int ic_action_close_3 = 2131165275;
      public static int ic_action_close_4 = 2131165276;
      public static int ic_action_delete = 2131165277;
      public static int ic_action_search = 2131165278;
      public static int ic_action_search_2 = 2131165279;
      public static int ic_amount_max = 2131165280;
      public static int ic_arrow_down = 2131165281;
      public static int ic_arrow_right_fill = 2131165282;
      public static int ic_arrow_right_line = 2131165283;
      public static int ic_attention_select = 2131165284;
      public static int ic_attention_unselect = 2131165285;
      public static int ic_bottom_home_selected = 2131165286;
      public static int ic_bottom_home_unselected = 2131165287;
      public static int ic_bottom_library_selected = 2131165288;
      public static int ic_bottom_library_unselected = 2131165289;
      public static int ic_bottom_mine_selected = 2131165290;
      public static int ic_bottom_mine_unselected = 2131165291;
      public static int ic_edit = 2131165298;
      public static int ic_init_circular_selected = 2131165299;
      public static int ic_init_circular_unselected = 2131165300;
      public static int ic_init_code = 2131165301;
      public static int ic_init_mobile = 2131165302;
      public static int ic_init_pwd = 2131165303;
      public static int ic_init_pwd_hide = 2131165304;
      public static int ic_init_pwd_show = 2131165305;
      public static int ic_mine_about = 2131165306;
      public static int ic_mine_account = 2131165307;
      public static int ic_mine_agreement_privacy = 2131165308;
      public static int ic_mine_agreement_user = 2131165309;
      public static int ic_mine_auth = 2131165310;
      public static int ic_mine_cancel = 2131165311;
      public static int ic_mine_contact = 2131165312;
      public static int ic_mine_feedback = 2131165313;
      public static int ic_mine_gold = 2131165314;
      public static int ic_mine_gold_big = 2131165315;
      public static int ic_mine_gold_small = 2131165316;
      public static int ic_mine_logout = 2131165317;
      public static int ic_mine_take = 2131165318;
      public static int ic_praise_selected = 2131165319;
      public static int ic_praise_unselected = 2131165320;
      public static int ic_score_dark = 2131165321;
      public static int ic_score_light = 2131165322;
      public static int ic_size_extend = 2131165323;
      public static int ic_size_lessen = 2131165324;
      public static int ic_symbol_clock = 2131165325;
      public static int ic_symbol_mobile = 2131165326;
      public static int ic_symbol_phone = 2131165327;
      public static int ic_symbol_question = 2131165328;
      public static int ic_symbol_reward = 2131165329;
      public static int ic_symbol_search = 2131165330;
      public static int ic_symbol_sex_female = 2131165331;
      public static int ic_symbol_sex_male = 2131165332;
      public static int ic_symbol_sex_none = 2131165333;
      public static int ic_symbol_tip = 2131165334;
      public static int ic_topic_amount = 2131165335;
      public static int ic_topic_content = 2131165336;
      public static int ic_topic_idea = 2131165337;
      public static int ic_topic_label = 2131165338;
      public static int ic_topic_selected = 2131165339;
      public static int ic_topic_step_01 = 2131165340;
      public static int ic_topic_step_02 = 2131165341;
      public static int ic_topic_step_03 = 2131165342;
      public static int ic_topic_step_04 = 2131165343;
      public static int ic_topic_step_05 = 2131165344;
      public static int ic_topic_step_06 = 2131165345;
      public static int ic_topic_step_11 = 2131165346;
      public static int ic_topic_step_12 = 2131165347;
      public static int ic_topic_step_13 = 2131165348;
      public static int ic_topic_step_14 = 2131165349;
      public static int ic_topic_step_15 = 2131165350;
      public static int ic_topic_step_16 = 2131165351;
      public static int ic_topic_text = 2131165352;
      public static int ic_topic_time = 2131165353;
      public static int ic_user_type_admin = 2131165354;
      public static int ic_user_type_common = 2131165355;
      public static int ic_wallet = 2131165356;
      public static int img_alipay = 2131165357;
      public static int img_alipay_selected = 2131165358;
      public static int img_anim_loading_00 = 2131165359;
      public static int img_anim_loading_01 = 2131165360;
      public static int img_anim_loading_02 = 2131165361;
      public static int img_anim_loading_03 = 2131165362;
      public static int img_anim_loading_04 = 2131165363;
      public static int img_anim_loading_05 = 2131165364;
      public static int img_anim_loading_06 = 2131165365;
      public static int img_anim_loading_07 = 2131165366;
      public static int img_anim_loading_08 = 2131165367;
      public static int img_anim_loading_09 = 2131165368;
      public static int img_anim_loading_10 = 2131165369;
      public static int img_anim_loading_11 = 2131165370;
      public static int img_anim_loading_12 = 2131165371;
      public static int img_app_version_upgrade = 2131165372;
      public static int img_back = 2131165373;
      public static int img_back_2 = 2131165374;
      public static int img_box_medal = 2131165375;
      public static int img_compass_bg = 2131165376;
      public static int img_data_none = 2131165377;
      public static int img_home_achievement = 2131165378;
      public static int img_home_attention = 2131165379;
      public static int img_home_task = 2131165380;
      public static int img_launcher = 2131165381;
      public static int img_light = 2131165382;
      public static int img_mine_text = 2131165383;
      public static int img_mine_text_org = 2131165384;
      public static int img_org_home_1 = 2131165385;
      public static int img_org_home_2 = 2131165386;
      public static int img_org_title = 2131165387;
      public static int img_outline = 2131165388;
      public static int img_outline_selected = 2131165389;
      public static int img_picture_add = 2131165390;
      public static int img_red_pack = 2131165391;
      public static int img_save = 2131165392;
      public static int img_start_org = 2131165393;
      public static int img_start_personal = 2131165394;
      public static int img_start_slogan = 2131165395;
      public static int img_tag_cost = 2131165396;
      public static int img_topic_review_cash = 2131165397;
      public static int img_topic_review_pdf = 2131165398;
      public static int img_topic_review_pdf_1 = 2131165399;
      public static int img_wechat = 2131165400;
      public static int img_wechat_selected = 2131165401;
      public static int img_withdraw_ali = 2131165402;
      public static int img_withdraw_outline = 2131165403;
      public static int img_withdraw_wechat = 2131165404;

      private drawable() {
      }
   }

   public static final class font {
      public static int font_bold = 2131230720;
      public static int font_medium = 2131230721;
      public static int font_regular = 2131230722;

      private font() {
      }
   }

   public static final class mipmap {
      public static int app_launcher = 2131558400;
      public static int app_launcher_foreground = 2131558401;
      public static int app_launcher_round = 2131558402;

      private mipmap() {
      }
   }

   public static final class string {
      public static int app_name = 2131623964;
      public static int init_agreement = 2131623980;
      public static int init_agreement_and = 2131623981;
      public static int init_agreement_privacy = 2131623982;
      public static int init_agreement_user = 2131623983;
      public static int init_login = 2131623984;
      public static int init_login_code = 2131623985;
      public static int init_login_go = 2131623986;
      public static int init_login_pwd = 2131623987;
      public static int init_login_tip = 2131623988;
      public static int init_pwd_forget = 2131623989;
      public static int init_pwd_reset = 2131623990;
      public static int init_register = 2131623991;
      public static int init_register_go = 2131623992;
      public static int init_register_tip = 2131623993;
      public static int init_save = 2131623994;
      public static int init_welcome_into = 2131623995;
      public static int init_welcome_title = 2131623996;
      public static int input = 2131623997;
      public static int input_mobile = 2131623998;
      public static int input_mobile_code = 2131623999;
      public static int input_password_confirm = 2131624000;
      public static int input_password_login = 2131624001;
      public static int input_password_new = 2131624002;
      public static int input_password_setting = 2131624003;
      public static int tip_code_resend = 2131624075;
      public static int tip_code_send = 2131624076;
      public static int tip_code_sending = 2131624077;
      public static int tip_code_sent = 2131624078;

      private string() {
      }
   }

   public static final class style {
      public static int StartTheme = 2131689664;
      public static int Theme_YM = 2131689743;

      private style() {
      }
   }

   public static final class xml {
      public static int backup_rules = 2131820544;
      public static int data_extraction_rules = 2131820545;

      private xml() {
      }
   }
}
