/*
 * Fills the base atlas, created once at 1024 by 1024 pixels for the shared instance, with the
 * game's images under integer ids, then cuts sub-regions from two particle images. loadTextures
 * registers plain images first and grid-split sheets after, such as the four font maps, animation
 * strips and two-state buttons. loadRegions then refers back to the particle textures by their ids
 * 0 and 10, so both methods must keep those ids in step.
 */
package game;

import atlas.AtlasBase;

/**
 * Texture-atlas implementation of the game.
 * <p>
 * The atlas is used as-is. Changes in the
 * resource-format/texture-size need to be reflected
 * in this class.
 */
public final class TextureAtlas extends AtlasBase {
	/** Singleton instance (for faster access) */
	public static final TextureAtlas INSTANCE =
			new TextureAtlas(1024, 1024);
	
	private TextureAtlas(int width, int height) {
		super(1024, 1024);
	}

	@Override
	protected final void loadTextures() {
		// Ids are listed out of numeric order and with gaps, so before adding a file, scan the
		// whole method for the id you pick, including the grid section and the buy-coin loop.
		addTexture(100, "ad_banner.tex");
		addTexture(0, "particle_sparks.tex");
		addTexture(106, "text_level_rank.tex");
		addTexture(107, "text_best_score.tex");
		addTexture(109, "coin_cost.tex");
		addTexture(110, "level_nail_bg.tex");
		addTexture(131, "text_game_list.tex");
		addTexture(112, "moregame_fade_top.tex");
		addTexture(113, "moregame_fade_bottom.tex");
		addTexture(129, "moregame_nail.tex");
		addTexture(114, "game_icon_bg.tex");
		addTexture(116, "text_coin_rank.tex");
		addTexture(117, "button_back.tex");
		addTexture(118, "text_no_more_coins.tex");
		addTexture(119, "my_coin_dialog_bg.tex");
		addTexture(120, "text_my_coins.tex");
		addTexture(121, "text_gain_coin_via.tex");
		addTexture(127, "button_close.tex");
		addTexture(133, "button_play.tex");
		addTexture(134, "button_coins.tex");
		addTexture(138, "button_rate.tex");
		addTexture(139, "button_share_icon.tex");
		addTexture(140, "button_more.tex");
		addTexture(10, "particle_bubbles.tex");
		addTexture(144, "text_level_paused.tex");
		addTexture(145, "text_level_passed.tex");
		addTexture(146, "title_level_failed.tex");
		addTexture(147, "button_quit.tex");
		addTexture(148, "button_retry.tex");
		addTexture(149, "text_score.tex");
		addTexture(150, "text_best_score_count.tex");
		addTexture(151, "button_continue.tex");
		addTexture(153, "button_resume.tex");
		addTexture(154, "button_restart.tex");
		addTexture(156, "text_nice.tex");
		addTexture(157, "text_perfect.tex");
		addTexture(158, "text_excellent.tex");
		addTexture(159, "text_magnificent.tex");
		addTexture(160, "text_greatshot.tex");
		addTexture(161, "text_ready.tex");
		addTexture(167, "text_level.tex");
		addTexture(175, "button_pause.tex");
		addTexture(177, "text_dlg_rank_no.tex");
		addTexture(178, "text_score_count.tex");
		addTexture(181, "text_init_paypal.tex");
		addTexture(184, "game_suggestion_bg.tex");
		addTexture(185, "game_suggestion_bt_free_download.tex");
		addTexture(186, "game_suggestion_bt_close.tex");
		addTexture(187, "game_rate_bg.tex");
		addTexture(188, "game_rate_bt_rate.tex");
		addTexture(189, "game_rate_bt_not_now.tex");
		addTexture(190, "bg_menu.tex");
		addTexture(192, "level_list_fade_up.tex");
		addTexture(193, "level_list_fade_bottom.tex");
		addTexture(194, "moregame_button_back.tex");
		addTexture(196, "level_progress.tex");
		addTexture(199, "light.tex");
		addTexture(201, "level_loading_up.tex");
		addTexture(202, "level_loading_down.tex");
		addTexture(203, "text_level_loading.tex");
		addTexture(204, "text_level_loading_levelno.tex");
		addTexture(206, "menu_title.tex");

//GAME
		addTexture(208, "item_red.tex");
		addTexture(209, "item_yellow.tex");
		addTexture(210, "item_green.tex");
		addTexture(211, "item_blue.tex");
		addTexture(212, "item_coin.tex");
		addTexture(213, "fragment_1.tex");
		addTexture(214, "fragment_2.tex");
		addTexture(215, "fragment_3.tex");
		addTexture(216, "fragment_4.tex");
		addTexture(217, "fragment_5.tex");
		addTexture(221, "level_progress_mask.tex");
		addTexture(223, "button_skip.tex");
		addTexture(249, "block_board.tex");
		addTexture(229, "ball_normal.tex");
		addTexture(230, "ball_fire.tex");
		addTexture(232, "ball_fire_circle.tex");
		addTexture(233, "score_ui_board.tex");
		addTexture(234, "score_ui_board_bg.tex");
		addTexture(237, "text_chain_bonus.tex");
		addTexture(238, "item_life.tex");
		addTexture(239, "item_board_add.tex");
		addTexture(240, "item_board_minus.tex");
		addTexture(241, "item_speed_up.tex");
		addTexture(242, "item_speed_down.tex");
		addTexture(243, "item_time.tex");
		addTexture(244, "item_fireball.tex");
		addTexture(245, "item_3_ball.tex");
		addTexture(246, "item_power_I.tex");
		addTexture(247, "item_power_II.tex");
		addTexture(248, "block_board_2.tex");
		addTexture(250, "block_board_4.tex");
		addTexture(251, "text_dlg_rank_no.tex");
		addTexture(253, "skip_level_background.tex");
		addTexture(254, "skip_level_button_ok.tex");
		addTexture(255, "skip_level_cancel.tex");
		addTexture(256, "skip_level_not_enough.tex");
		addTexture(257, "skip_level_badge_skipped.tex");

		// Registers six coin-pack buttons in one pass: i from 0 to 5 yields ids 260 to 265 and
		// files button_buy_coin_1.tex to button_buy_coin_6.tex. The next fixed id, 266, sits right
		// after this range, so raising the count to seven would produce id 266 a second time.
		for (int i = 0; i < 6; i++) {
			addTexture(i + 260, String.format("button_buy_coin_%d.tex", i + 1));
		}
		addTexture(266, "button_buy_coin_select.tex");
		addTexture(267, "button_buy.tex");
		addTexture(268, "text_buy_coins_success.tex");

		addTexture(269, "text_level_fail_time_up.tex");
		addTexture(270, "help.tex");
		// The quit dialog uses ids from 1001 up, far above the rest of the list.
		addTexture(1001, "quit_bg.tex");
		addTexture(1002, "quit_nail.tex");
		addTexture(1003, "quit_bt_quit.tex");
		addTexture(1004, "quit_bt_cancel.tex");
		addTexture(1005, "quit_bt_download.tex");


		// textures with specified rows/columns
		
		// font-maps
		addTexture(101, "font_shadow_score.tex", 16, 1);
		// Each font map is split 16 by 1, sixteen cells in all, one per character of the
		// sixteen-character sets that SoundBank gives the fonts with these same ids 101 to 104.
		addTexture(102, "font_gold_score.tex", 16, 1);
		addTexture(103, "font_loading_score.tex", 16, 1);
		addTexture(104, "font_green_score.tex", 16, 1);
		
		// The two numbers set the grid, so the cell count is their product: coin.tex gives eight
		// cells, and bomb_effects.tex, at 3 by 3, gives nine.
		addTexture(105, "level_status.tex", 3, 1);
		addTexture(111, "coin.tex", 8, 1);
		addTexture(108, "stars_big.tex", 2, 1);
		addTexture(124, "button_ad_free.tex", 1, 2);
		addTexture(125, "button_share_for_coin.tex", 1, 2);
		addTexture(126, "button_rate_for_coin.tex", 1, 2);
		addTexture(128, "running_clock.tex", 3, 1);
		addTexture(130, "more_game_status.tex", 1, 3);
		addTexture(136, "button_sound_icon.tex", 1, 2);
		addTexture(137, "button_music_icon.tex", 1, 2);
		addTexture(197, "bomb_effects.tex", 3, 3);

		addTexture(20, "bomb_red.tex", 6, 1);
		addTexture(24, "bomb_red_core.tex", 6, 1);
		addTexture(21, "bomb_yellow.tex", 6, 1);
		addTexture(25, "bomb_yellow_core.tex", 6, 1);
		// Unlike its neighbours in ids 20 to 27, the green base is a single 1 by 1 cell rather
		// than a six-cell strip.
		addTexture(22, "bomb_green_base.tex", 1, 1);
		addTexture(26, "bomb_green_core.tex", 6, 1);
		addTexture(23, "bomb_blue.tex", 6, 1);
		addTexture(27, "bomb_green_mini.tex", 6, 1);
		addTexture(231, "collision_effects.tex", 3, 3);

		addTexture(235, "life_heart.tex", 2, 1);
		addTexture(236, "clock.tex", 2, 2);
	}
	
	@Override
	protected final void loadRegions() {
		// Each call takes a registered texture id first and a new id second: texture 0, the sparks
		// sheet, yields ids 1 to 6 as the fourth argument steps 0 to 5, with the last fixed at 6.
		addRegion(0, 1, 0, 0, 1, 6);
		addRegion(0, 2, 0, 1, 1, 6);
		addRegion(0, 3, 0, 2, 1, 6);
		addRegion(0, 4, 0, 3, 1, 6);
		addRegion(0, 5, 0, 4, 1, 6);
		addRegion(0, 6, 0, 5, 1, 6);

		// Texture 10, the bubbles sheet, yields ids 11 to 13, with the fourth argument stepping 0
		// to 2 while the last stays 4.
		addRegion(10, 11, 0, 0, 1, 4);
		addRegion(10, 12, 0, 1, 1, 4);
		addRegion(10, 13, 0, 2, 1, 4);
	}
}
