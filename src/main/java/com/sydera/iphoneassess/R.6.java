package com.sydera.iphoneassess;

public final class R {

    public static final class styleable {
        public static final int[] AbsListView = {
            2130772142, 2130772143, 2130772144, 2130772145, 2130772146, 2130772147,
            2130772148, 2130772149, 2130772150, 2130772151, 2130772152
        };
        	public static final int AbsListView_listSelector = 0;
        	public static final int AbsListView_drawSelectorOnTop = 1;
        	public static final int AbsListView_stackFromBottom = 2;
        	public static final int AbsListView_scrollingCache = 3;
        	public static final int AbsListView_textFilterEnabled = 4;
        	public static final int AbsListView_transcriptMode = 5;
        	public static final int AbsListView_cacheColorHint = 6;
        	public static final int AbsListView_fastScrollEnabled = 7;
        	public static final int AbsListView_smoothScrollbar = 8;
        	public static final int AbsListView_choiceMode = 9;
        	public static final int AbsListView_fastScrollAlwaysVisible = 10;
        // 圆点弧度动画
        public static final int[] ArcProgress = {
            2130772001, 2130772002, 2130772003, 2130772004,
            2130772005, 2130772006, 2130772007,
            2130772008, 2130772009, 2130772010,
            2130772011, 2130772012, 2130772013,
            2130772014
        };
        public static final int ArcProgress_arc_progress = 0;
        public static final int ArcProgress_arc_angle = 1;
        public static final int ArcProgress_arc_stroke_width = 2;
        public static final int ArcProgress_arc_max = 3;
        public static final int ArcProgress_arc_unfinished_color = 4;
        public static final int ArcProgress_arc_finished_color = 5;
        public static final int ArcProgress_arc_text_size = 6;
        public static final int ArcProgress_arc_text_color = 7;
        public static final int ArcProgress_arc_suffix_text = 8;
        public static final int ArcProgress_arc_suffix_text_size = 9;
        public static final int ArcProgress_arc_suffix_text_padding = 10;
        public static final int ArcProgress_arc_bottom_text = 11;
        public static final int ArcProgress_arc_bottom_text_size = 12;
        public static final int ArcProgress_arc_unfinis_stroke_width = 13;
        
        // 圆点组件
        public static final int[] CirclePageIndicator = {
            16842948, 16842964, 2130772035,
            2130772037, 2130772039, 2130772040,
            2130772041, 2130772042, 2130772043
        };
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_strokeWidth = 3;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        
        // 进度条
        public static final int[] CircleProgress = {
            2130771979, 2130771980, 2130771981,
            2130771982, 2130771983, 2130771984,
            2130771985, 2130771986
        };
        public static final int CircleProgress_circle_progress = 0;
        public static final int CircleProgress_circle_max = 1;
        public static final int CircleProgress_circle_unfinished_color = 2;
        public static final int CircleProgress_circle_finished_color = 3;
        public static final int CircleProgress_circle_text_size = 4;
        public static final int CircleProgress_circle_text_color = 5;
        public static final int CircleProgress_circle_prefix_text = 6;
        public static final int CircleProgress_circle_suffix_text = 7;
        
        // 进度条
        public static final int[] CircleProgressBar = {
            2130771971, 2130771972, 2130771973,
            2130771974, 2130771975, 2130771976,
            2130771977, 2130771978
        };
        public static final int CircleProgressBar_roundColor = 0;
        public static final int CircleProgressBar_roundProgressColor = 1;
        public static final int CircleProgressBar_roundWidth = 2;
        public static final int CircleProgressBar_textColor = 3;
        public static final int CircleProgressBar_textSize = 4;
        public static final int CircleProgressBar_max = 5;
        public static final int CircleProgressBar_textIsDisplayable = 6;
        public static final int CircleProgressBar_style = 7;
        
        // 图标
        public static final int[] CustomImageView = {
            2130771968, 2130771969, 2130771970};
        
        public static final int CustomImageView_borderRadius = 0;
        public static final int CustomImageView_type = 1;
        public static final int CustomImageView_src = 2;
        
        // 进度条
        public static final int[] DonutProgress = {
            2130771987, 2130771988, 2130771989,
            2130771990, 2130771991, 
            2130771992, 2130771993, 2130771994,
            2130771995, 2130771996, 2130771997,
            2130771998, 2130771999,
            2130772000
        };
        public static final int DonutProgress_donut_progress = 0;
        public static final int DonutProgress_donut_max = 1;
        public static final int DonutProgress_donut_unfinished_color = 2;
        public static final int DonutProgress_donut_finished_color = 3;
        public static final int DonutProgress_donut_finished_stroke_width = 4;
        public static final int DonutProgress_donut_unfinished_stroke_width = 5;
        public static final int DonutProgress_donut_text_size = 6;
        public static final int DonutProgress_donut_text_color = 7;
        public static final int DonutProgress_donut_prefix_text = 8;
        public static final int DonutProgress_donut_suffix_text = 9;
        public static final int DonutProgress_donut_background_color = 10;
        public static final int DonutProgress_donut_inner_bottom_text = 11;
        public static final int DonutProgress_donut_inner_bottom_text_size = 12;
        public static final int DonutProgress_donut_inner_bottom_text_color = 13;
        
        /**展开的文本*/
        public static final int[] ExpandableTextView = {
            2130772023, 2130772024
        };
        public static final int ExpandableTextView_expanded = 0;
        public static final int ExpandableTextView_minLines = 1;
        
        //浮动按钮
       public static final int[] FAB = {2130772025, 2130772026
		};
		public static final int FAB_bg_color = 0;
		public static final int FAB_bg_color_pressed = 1;
		
		
                
        public static final int[] FloatingActionButton = {
                2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032,
        };
        public static final int FloatingActionButton_drawable = 0;
        public static final int FloatingActionButton_color = 1;
        public static final int FloatingActionButton_shadowRadius = 2;
        public static final int FloatingActionButton_shadowDx = 3;
        public static final int FloatingActionButton_shadowDy = 4;
        public static final int FloatingActionButton_shadowColor = 5;
        
        public static final int[] ListView = {
            2130772153, 2130772154, 2130772155, 2130772156, 2130772157
        };
        public static final int ListView_dividerHeight = 0;
        public static final int ListView_headerDividersEnabled = 1;
        public static final int ListView_footerDividersEnabled = 2;
        public static final int ListView_overScrollHeader = 3;
        public static final int ListView_overScrollFooter = 4;
        
        //小圆点指示器
		public static final int[] ViewPagerIndicator = {2130772033, 2130772034};
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0;		
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle= 1;		

		//主题
		public static final int[] Themes = {2130772015, 2130772016, 2130772017};
		public static final int Themes_circleProgressStyle = 0;
		public static final int Themes_donutProgressStyle = 1;
		public static final int Themes_arcProgressStyle = 2;
		
			
		
		/***
		 * 导航栏信息
		 */
		public static final int[] PagerSlidingTabStrip = {2130772044, 2130772045, 2130772046,
				2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054,
				2130772055, 2130772056, 2130772057, 2130772058
				};
			public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
			public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
			public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
			public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
			public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
			public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
			public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
			public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
			public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
			public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
			public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
			public static final int PagerSlidingTabStrip_vcTabTextSize = 11;
			public static final int PagerSlidingTabStrip_vcTabTextColor = 12;
			public static final int PagerSlidingTabStrip_vcSelectedTabTextSize = 13;
			public static final int PagerSlidingTabStrip_vcSelectedTabTextColor = 14;
			
				
			 //pinterest
	        public static final int[] PinterestLikeAdapterView = {
	            2130772061, 2130772062, 2130772063, 2130772064,
	        };
	        public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
	        public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
	        public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
	        public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;	
	    
	        public static final int[] RoundedImageView = {
	            16843037, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022
	        };
	        public static final int RoundedImageView_android_scaleType = 0;
	        public static final int RoundedImageView_corner_radius = 1;
	        public static final int RoundedImageView_border_width = 2;
	        public static final int RoundedImageView_border_color = 3;
	        public static final int RoundedImageView_mutate_background = 4;
	        public static final int RoundedImageView_oval = 5;
	    
		/**
		 * 
		 * 视图布局
		 */
		
		
	
		 public static final int[] ViewGroup = {
			 2130772132, 2130772133, 2130772134,
			 2130772135, 2130772136, 2130772137,
			 2130772138, 2130772139, 2130772140,
			 2130772141  };
		 public static final int ViewGroup_animateLayoutChanges = 0;
		 public static final int ViewGroup_clipChildren = 1;
		 public static final int ViewGroup_clipToPadding = 2;
		 public static final int ViewGroup_layoutAnimation = 3;
		 public static final int ViewGroup_animationCache = 4;
		 public static final int ViewGroup_persistentDrawingCache = 5;
		 public static final int ViewGroup_alwaysDrawnWithCache = 6;
		 public static final int ViewGroup_addStatesFromChildren = 7;
		 public static final int ViewGroup_descendantFocusability = 8;
		 public static final int ViewGroup_splitMotionEvents = 9;
		 	    
		 public static final int[] View = {
			 2130772065, 2130772066, 2130772067, 2130772068,
			 2130772069, 2130772070, 2130772071,
			 2130772072, 2130772073, 2130772074, 2130772075,
			 2130772076, 2130772077, 2130772078,
			 2130772079, 2130772080, 2130772081,
			 2130772082, 2130772083, 2130772084,
			 2130772085, 2130772086, 2130772087,
			 2130772088, 2130772089, 2130772090,
			 2130772091, 2130772092,
			 2130772093, 2130772094, 2130772095,
			 2130772096, 2130772097, 2130772098, 2130772099,
			 2130772100, 2130772101, 2130772102, 2130772103,
			 2130772104, 2130772105, 2130772106,
			 2130772107, 2130772108, 2130772109, 2130772110,
			 2130772111, 2130772112, 2130772113,
			 2130772114, 2130772115, 2130772116, 2130772117,
			 2130772118, 2130772119, 2130772120, 2130772121,
			 2130772122, 2130772123, 2130772124, 2130772125,
			 2130772126, 2130772127, 2130772128, 2130772129,
			 2130772130, 2130772131 };
	 public static final int View_id = 0;
	 public static final int View_tag = 1;
	 public static final int View_scrollX = 2;
	 public static final int View_scrollY = 3;
	 public static final int View_padding = 4;
	 public static final int View_paddingLeft = 5;
	 public static final int View_paddingTop = 6;
	 public static final int View_paddingRight = 7;
	 public static final int View_paddingBottom = 8;
	 public static final int View_paddingStarts = 9;
	 public static final int View_paddingEnds = 10;
	 public static final int View_focusable = 11;
	 public static final int View_focusableInTouchMode = 12;
	 public static final int View_visibility = 13;
	 public static final int View_fitsSystemWindows = 14;
	 public static final int View_scrollbars = 15;
	 public static final int View_scrollbarStyle = 16;
	 public static final int View_isScrollContainer = 17;
	 public static final int View_fadeScrollbars = 18;
	 public static final int View_scrollbarFadeDuration = 19;
	 public static final int View_scrollbarDefaultDelayBeforeFade = 20;
	 public static final int View_scrollbarSize = 21;
	 public static final int View_scrollbarThumbHorizontal = 22;
	 public static final int View_scrollbarThumbVertical = 23;
	 public static final int View_scrollbarTrackHorizontal = 24;
	 public static final int View_scrollbarTrackVertical = 25;
	 public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
	 public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
	 public static final int View_fadingEdge = 28;
	 public static final int View_requiresFadingEdge = 29;
	 public static final int View_fadingEdgeLength = 30;
	 public static final int View_nextFocusLeft = 31;
	 public static final int View_nextFocusRight = 32;
	 public static final int View_nextFocusUp = 33;
	 public static final int View_nextFocusDown = 34;
	 public static final int View_nextFocusForward = 35;
	 public static final int View_clickable = 36;
	 public static final int View_longClickable = 37;
	 public static final int View_saveEnabled = 38;
	 public static final int View_filterTouchesWhenObscured = 39;
	 public static final int View_drawingCacheQuality = 40;
	 public static final int View_keepScreenOn = 41;
	 public static final int View_duplicateParentState = 42;
	 public static final int View_minHeight = 43;
	 public static final int View_minWidth = 44;
	 public static final int View_soundEffectsEnabled = 45;
	 public static final int View_hapticFeedbackEnabled = 46;
	 public static final int View_contentDescription = 47;
	 public static final int View_onClick = 48;
	 public static final int View_overScrollMode = 49;
	 public static final int View_alpha = 50;
	 public static final int View_translationX = 51;
	 public static final int View_translationY = 52;
	 public static final int View_transformPivotX = 53;
	 public static final int View_transformPivotY = 54;
	 public static final int View_rotation = 55;
	 public static final int View_rotationX = 56;
	 public static final int View_rotationY = 57;
	 public static final int View_scaleX = 58;
	 public static final int View_scaleY = 59;
	 public static final int View_verticalScrollbarPosition = 60;
	 public static final int View_layerType = 61;
	 public static final int View_layoutDirection = 62;
	 public static final int View_textDirection = 63;
	 public static final int View_textAlignment = 64;
	 public static final int View_importantForAccessibility = 65;
	 public static final int View_accessibilityFocusable = 66;
		
    }

    public static final class xml {
        
        public static final int phone_accessibility = 0x7f050000;
        
    }
}
