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

/**
 * Sends one reply per message on replyChannel. variant picks the result type expected by
 * replySuccess.
 */
public final class MessageReplier implements ResultSink {

  public final int variant;

  @NonNull
  public final ArrayList replies;

  @NonNull
  public final ReplyChannel replyChannel;

  /**
   * replies is stored, not copied. Every reply prepends to and sends this same list.
   */
  public MessageReplier(@NonNull ArrayList replies, @NonNull ReplyChannel replyChannel, int variant) {
    this.variant = variant;
    this.replies = replies;
    this.replyChannel = replyChannel;
  }

  /**
   * The cast must match the variant, or a ClassCastException is thrown before any reply goes out.
   * Variants 3 to 11 take the listed types, and every other value, including 0 to 2, expects
   * BillingResult.
   */
  public void replySuccess(Object result) {
    switch (variant) {
      case 3:
        ConnectionResult result3 = (ConnectionResult) result;
        ArrayList replies3 = this.replies;
        // Index 0 puts the result ahead of any entries already in replies. A second call would
        // prepend again to the same list.
        replies3.add(0, result3);
        replyChannel.reply(replies3);
        return;
      case 4:
        BillingResult result4 = (BillingResult) result;
        ArrayList replies4 = this.replies;
        replies4.add(0, result4);
        replyChannel.reply(replies4);
        return;
      case 5:
        PurchasesResult result5 = (PurchasesResult) result;
        ArrayList replies5 = this.replies;
        replies5.add(0, result5);
        replyChannel.reply(replies5);
        return;
      case 6:
        BillingResult result6 = (BillingResult) result;
        ArrayList replies6 = this.replies;
        replies6.add(0, result6);
        replyChannel.reply(replies6);
        return;
      case 7:
        BillingResult result7 = (BillingResult) result;
        ArrayList replies7 = this.replies;
        replies7.add(0, result7);
        replyChannel.reply(replies7);
        return;
      case 8:
        AcknowledgeResult result8 = (AcknowledgeResult) result;
        ArrayList replies8 = this.replies;
        replies8.add(0, result8);
        replyChannel.reply(replies8);
        return;
      case 9:
        ProductDetailsResult result9 = (ProductDetailsResult) result;
        ArrayList replies9 = this.replies;
        replies9.add(0, result9);
        replyChannel.reply(replies9);
        return;
      case 10:
        ConsumeResult result10 = (ConsumeResult) result;
        ArrayList replies10 = this.replies;
        replies10.add(0, result10);
        replyChannel.reply(replies10);
        return;
      case 11:
        BillingResult result11 = (BillingResult) result;
        ArrayList replies11 = this.replies;
        replies11.add(0, result11);
        replyChannel.reply(replies11);
        return;
      default:
        BillingResult resultDefault = (BillingResult) result;
        ArrayList repliesDefault = this.replies;
        repliesDefault.add(0, resultDefault);
        replyChannel.reply(repliesDefault);
        return;
    }
  }

  /**
   * Both branches prepend result to replies and send the list, so variant does not change the
   * outcome.
   */
  public void replyListSuccess(@NonNull ArrayList result) {
    if (variant != 0) {
      ArrayList replies = this.replies;
      replies.add(0, result);
      replyChannel.reply(replies);
      return;
    } else {
      ArrayList replies2 = this.replies;
      replies2.add(0, result);
      replyChannel.reply(replies2);
      return;
    }
  }

  /**
   * Errors are sent as the list from PluginUtils.wrapErrorDetails. The replies list is not touched
   * on this path.
   */
  public void replyError(@NonNull RuntimeException error) {
    if (variant != 0) {
      switch (variant) {
        case 1:
          ArrayList error2 = PluginUtils.wrapErrorDetails(error);
          replyChannel.reply(error2);
          return;
        default:
          ArrayList error4 = PluginUtils.wrapErrorDetails(error);
          replyChannel.reply(error4);
          return;
      }
    } else {
      ArrayList error5 = PluginUtils.wrapErrorDetails(error);
      replyChannel.reply(error5);
      return;
    }
  }
}
