/*
 * Holds shared static constants: an ad unit id, a contact address, a recommended-wallpaper count,
 * a search tag and a publisher label.
 */
package modle;

//静态常量
public class MyConstants {
	public static final String AD_UNIT_IDC = "ca-app-pub-0000000000000000/0000000000";
	public static final String EMAIL = "support@mail.example";// 邮箱

	public static final int RECON_NO = 21;// 推荐壁纸数目

	public static final String SEACH_TAG_REACOMED = ""+'\u52A8'+'\u6001'+'\u58C1'+'\u7EB8';// 动态壁纸

	public static final String PUb = "Demo Studio\u2122";

}
