/*
 * Gson model for a response that holds a count and a list of games. Each GamesBean carries a
 * game's metadata and a nested list of FineCommentBean comments. None of these classes is
 * Parcelable. Only the outer class extends DataBase, so the nested beans get no check or
 * displayAll behavior.
 */
package main.opalyer.business.channeltype.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class DSecondTplTagGame extends DataBase{
	/**
	 * count is read from its own JSON key and is never derived from games.size(), so the two can
	 * disagree.
	 */
	@SerializedName("count")
	private int count;
	@SerializedName("games")
	private List<GamesBean> games;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Returns the list field directly, so changes made through it affect this object.
	 */
	public List<GamesBean> getGames() {
		return games;
	}

	@Override
	public void check() {
		super.check();
	}

	@Override
	protected void displayAll() {
		super.displayAll();
	}

	public void setGames(List<GamesBean> games) {
		this.games = games;
	}

	/**
	 * Plain Gson bean with no DataBase parent, holding one game's metadata and its featured
	 * comments.
	 */
	public static class GamesBean {
		@SerializedName("disclaimer_name")
		private String disclaimerName;
		/**
		 * This is a public field with no accessor. Its serialized name is camelCase, unlike the
		 * snake_case keys around it, so the JSON key must be exactly disclaimerSmall.
		 */
		@SerializedName("disclaimerSmall")
		public String disclaimerSmall;
		@SerializedName("disclaimer")
		private String disclaimer;
		@SerializedName("gindex")
		private String gindex;
		@SerializedName("gname")
		private String gname;
		@SerializedName("author_uid")
		private String authorUid;
		@SerializedName("author_uname")
		private String authorUname;
		@SerializedName("real_thumb")
		private String realThumb;
		/**
		 * The int fields stay 0 when their key is absent from the JSON, so a real zero can't be
		 * told apart from a missing value.
		 */
		@SerializedName("flower")
		private int flower;
		@SerializedName("word_sum")
		private int wordSum;

		/**
		 * Because the element type is a wildcard, Gson fills this list with its generic forms
		 * (maps, lists, strings, doubles), and callers must cast each element.
		 */
		@SerializedName("thumb_list")
		private List<?> thumbList;

		@SerializedName("fine_comment")
		private List<FineCommentBean> fineComment;

		public String getGindex() {
			return gindex;
		}

		public void setGindex(String gindex) {
			this.gindex = gindex;
		}

		public String getGname() {
			return gname;
		}

		public void setGname(String gname) {
			this.gname = gname;
		}

		public String getAuthorUid() {
			return authorUid;
		}

		public void setAuthorUid(String authorUid) {
			this.authorUid = authorUid;
		}

		public String getAuthorUname() {
			return authorUname;
		}

		public void setAuthorUname(String authorUname) {
			this.authorUname = authorUname;
		}

		public int getFlower() {
			return flower;
		}

		public void setFlower(int flower) {
			this.flower = flower;
		}

		public int getWordSum() {
			return wordSum;
		}

		public String getDisclaimerName() {
			return disclaimerName;
		}

		public void setDisclaimerName(String disclaimerName) {
			this.disclaimerName = disclaimerName;
		}

		public void setWordSum(int wordSum) {
			this.wordSum = wordSum;
		}

		public String getRealThumb() {
			return realThumb;
		}

		public void setRealThumb(String realThumb) {
			this.realThumb = realThumb;
		}

		public String getDisclaimer() {
			return disclaimer;
		}

		public void setDisclaimer(String disclaimer) {
			this.disclaimer = disclaimer;
		}

		public List<?> getThumbList() {
			return thumbList;
		}

		public void setThumbList(List<?> thumbList) {
			this.thumbList = thumbList;
		}

		public List<FineCommentBean> getFineComment() {
			return fineComment;
		}

		public void setFineComment(List<FineCommentBean> fineComment) {
			this.fineComment = fineComment;
		}

		/**
		 * One comment entry: uid is an int, while user_level and runtime stay strings.
		 */
		public static class FineCommentBean {
			@SerializedName("uid")
			private int uid;
			@SerializedName("username")
			private String username;
			@SerializedName("avatar")
			private String avatar;
			@SerializedName("runtime")
			private String runtime;
			@SerializedName("comment")
			private String comment;
			@SerializedName("user_level")
			private String userLevel;
			/**
			 * Like disclaimerSmall, this is a public field with no accessor, bound to a camelCase
			 * key.
			 */
			@SerializedName("fineCommentSmall")
			public String fineCommentSmall;

			public String getUsername() {
				return username;
			}

            public void setUsername(String username) {
                this.username = username;
            }


			public int getUid() {
				return uid;
			}

            public void setUid(int uid) {
                this.uid = uid;
            }

			public String getComment() {
				return comment;
			}

			public void setComment(String comment) {
				this.comment = comment;
			}

			public String getAvatar() {
				return avatar;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}

			public String getRuntime() {
				return runtime;
			}

			public void setRuntime(String runtime) {
				this.runtime = runtime;
			}

			public String getUserLevel() {
				return userLevel;
			}

			public void setUserLevel(String userLevel) {
				this.userLevel = userLevel;
			}
		}
	}
}
