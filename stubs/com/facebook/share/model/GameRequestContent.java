package com.facebook.share.model;

/** Stand-in for the Facebook SDK: what a game request says and whom it may go to. */
public class GameRequestContent {
	public enum Filters {
		APP_NON_USERS
	}

	private String title;
	private String message;
	private Filters filters;

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public Filters getFilters() {
		return filters;
	}

	public static class Builder {
		private final GameRequestContent content = new GameRequestContent();

		public Builder setTitle(String title) {
			content.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			content.message = message;
			return this;
		}

		public Builder setFilters(Filters filters) {
			content.filters = filters;
			return this;
		}

		public GameRequestContent build() {
			return content;
		}
	}
}
