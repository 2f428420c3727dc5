/*
 * Sends replies for one remote call through a ReplyChannel. On success the value is put at the
 * front of a list supplied at construction, and the whole list is sent. On error,
 * PluginUtils.wrapErrorDetails(error) is sent instead and the list is not touched. variant is
 * fixed at construction and picks which result type replySuccess casts to.
 */
package app.pigeon;

import androidx.annotation.NonNull;

import bridge.AcknowledgeResult;
import bridge.BillingResult;
import bridge.ConnectionResult;
import bridge.ConsumeResult;
import bridge.ProductDetailsResult;
import bridge.PurchasesResult;

import reply.ReplyChannel;

import results.ResultSink;

import plugin.support.PluginUtils;

import java.util.ArrayList;

public final class MessageReplier implements ResultSink {

  /**
   * Values 3, 5, 8, 9 and 10 cast to ConnectionResult, PurchasesResult, AcknowledgeResult,
   * ProductDetailsResult and ConsumeResult. Every other value, including 0, casts to
   * BillingResult.
   */
  public final int variant;

  @NonNull
  public final ArrayList replies;

  @NonNull
  public final ReplyChannel replyChannel;

  public MessageReplier(@NonNull ArrayList replies, @NonNull ReplyChannel replyChannel, int variant) {
    this.variant = variant;
    this.replies = replies;
    this.replyChannel = replyChannel;
  }

  public void replySuccess(Object result) {
    switch (variant) {
      case 3:
        // The cast runs before add. A wrong type throws ClassCastException and leaves the list
        // unchanged, while a null result passes the cast and is inserted as null.
        replies.add(0, (ConnectionResult) result);
        replyChannel.reply(replies);
        return;
      case 4:
        replies.add(0, (BillingResult) result);
        replyChannel.reply(replies);
        return;
      case 5:
        replies.add(0, (PurchasesResult) result);
        replyChannel.reply(replies);
        return;
      case 6:
        replies.add(0, (BillingResult) result);
        replyChannel.reply(replies);
        return;
      case 7:
        replies.add(0, (BillingResult) result);
        replyChannel.reply(replies);
        return;
      case 8:
        replies.add(0, (AcknowledgeResult) result);
        replyChannel.reply(replies);
        return;
      case 9:
        replies.add(0, (ProductDetailsResult) result);
        replyChannel.reply(replies);
        return;
      case 10:
        replies.add(0, (ConsumeResult) result);
        replyChannel.reply(replies);
        return;
      case 11:
        replies.add(0, (BillingResult) result);
        replyChannel.reply(replies);
        return;
      default:
        replies.add(0, (BillingResult) result);
        replyChannel.reply(replies);
        return;
    }
  }

  public void replyListSuccess(@NonNull ArrayList result) {
    if (variant != 0) {
      // The result list becomes a single nested element at index 0, whatever variant is.
      replies.add(0, result);
      replyChannel.reply(replies);
      return;
    } else {
      replies.add(0, result);
      replyChannel.reply(replies);
      return;
    }
  }

  public void replyError(@NonNull RuntimeException error) {
    if (variant != 0) {
      switch (variant) {
        case 1:
          replyChannel.reply(PluginUtils.wrapErrorDetails(error));
          return;
        default:
          replyChannel.reply(PluginUtils.wrapErrorDetails(error));
          return;
      }
    } else {
      replyChannel.reply(PluginUtils.wrapErrorDetails(error));
      return;
    }
  }
}
