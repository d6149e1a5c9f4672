/*
 * Stand-in for the native library SubAiwuSo (outside code, not served by any registry) behind
 * com.norvinor.sdk.AiwuJNI.wlbHt(String, long): the signature is the lowercase MD5 hex digest
 * of the UTF-8 bytes of the text followed by the time in decimal. Self-contained MD5 (RFC 1321).
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const uint32_t K[64] = {
    0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
    0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
    0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
    0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
    0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
    0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
    0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
    0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391};
static const int S[64] = {
    7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22,
    5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20,
    4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23,
    6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21};

static void md5_block(uint32_t h[4], const unsigned char *p) {
    uint32_t m[16], a = h[0], b = h[1], c = h[2], d = h[3];
    int i;
    for (i = 0; i < 16; i++)
        m[i] = p[i * 4] | (p[i * 4 + 1] << 8) | (p[i * 4 + 2] << 16) | ((uint32_t) p[i * 4 + 3] << 24);
    for (i = 0; i < 64; i++) {
        uint32_t f, t;
        int g;
        if (i < 16) { f = (b & c) | (~b & d); g = i; }
        else if (i < 32) { f = (d & b) | (~d & c); g = (5 * i + 1) % 16; }
        else if (i < 48) { f = b ^ c ^ d; g = (3 * i + 5) % 16; }
        else { f = c ^ (b | ~d); g = (7 * i) % 16; }
        t = d; d = c; c = b;
        f += a + K[i] + m[g];
        b += (f << S[i]) | (f >> (32 - S[i]));
        a = t;
    }
    h[0] += a; h[1] += b; h[2] += c; h[3] += d;
}

static void md5_hex(const unsigned char *data, size_t len, char out[33]) {
    uint32_t h[4] = {0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476};
    unsigned char tail[128];
    uint64_t bits = (uint64_t) len * 8;
    size_t i, rest = len % 64, tlen = rest < 56 ? 64 : 128;
    for (i = 0; i + 64 <= len; i += 64) md5_block(h, data + i);
    memset(tail, 0, sizeof tail);
    memcpy(tail, data + i, rest);
    tail[rest] = 0x80;
    for (i = 0; i < 8; i++) tail[tlen - 8 + i] = (unsigned char) (bits >> (8 * i));
    for (i = 0; i < tlen; i += 64) md5_block(h, tail + i);
    for (i = 0; i < 16; i++) sprintf(out + i * 2, "%02x", (h[i / 4] >> (8 * (i % 4))) & 0xff);
}

JNIEXPORT jstring JNICALL Java_com_norvinor_sdk_AiwuJNI_wlbHt(JNIEnv *env, jobject thiz, jstring text, jlong time) {
    jsize n = text == NULL ? 0 : (*env)->GetStringLength(env, text);
    const jchar *u = n > 0 ? (*env)->GetStringChars(env, text, NULL) : NULL;
    unsigned char *buf = malloc((size_t) n * 3 + 24);
    size_t len = 0;
    char hex[33];
    jsize i;
    if (buf == NULL) return NULL;
    for (i = 0; i < n; i++) { /* UTF-16 to UTF-8, as Java's getBytes("UTF-8") */
        uint32_t c = u[i];
        if (c >= 0xd800 && c < 0xdc00 && i + 1 < n && u[i + 1] >= 0xdc00 && u[i + 1] < 0xe000)
            c = 0x10000 + ((c - 0xd800) << 10) + (u[++i] - 0xdc00);
        else if (c >= 0xd800 && c < 0xe000)
            c = '?';
        if (c < 0x80) buf[len++] = (unsigned char) c;
        else if (c < 0x800) { buf[len++] = 0xc0 | (c >> 6); buf[len++] = 0x80 | (c & 0x3f); }
        else if (c < 0x10000) { buf[len++] = 0xe0 | (c >> 12); buf[len++] = 0x80 | ((c >> 6) & 0x3f); buf[len++] = 0x80 | (c & 0x3f); }
        else { buf[len++] = 0xf0 | (c >> 18); buf[len++] = 0x80 | ((c >> 12) & 0x3f); buf[len++] = 0x80 | ((c >> 6) & 0x3f); buf[len++] = 0x80 | (c & 0x3f); }
    }
    if (u != NULL) (*env)->ReleaseStringChars(env, text, u);
    len += sprintf((char *) buf + len, "%lld", (long long) time);
    md5_hex(buf, len, hex);
    free(buf);
    return (*env)->NewStringUTF(env, hex);
}
